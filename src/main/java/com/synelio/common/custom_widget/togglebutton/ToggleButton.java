/*
 * Draws a two-state switch and keeps its state in mToggleOn. A click flips the state, redraws and
 * then calls the listener; setToggleOn and setToggleOff change the state and redraw without
 * calling it. Size defaults to 50 × 30 dp, and onDraw scales the track and knob to whatever size
 * the layout gives.
 */
package com.synelio.common.custom_widget.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob. A click flips it and tells the
 * listener; setToggleOn/setToggleOff change it silently.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mToggleOn = !mToggleOn;
                invalidate();
                if (mListener != null) {
                    mListener.onToggle(mToggleOn);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    public void setToggleOn() {
        mToggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        mToggleOn = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 50 × 30 dp default unless the parent's spec is exact or smaller.
        setMeasuredDimension(resolveSize(Math.round(50 * density), widthMeasureSpec),
                resolveSize(Math.round(30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height makes both track ends full semicircles; the knob
        // centre sits one radius in from the left edge when off and from the right edge when on.
        float r = h / 2;
        mRect.set(0, 0, w, h);
        // The disabled colour takes precedence over the on and off colours.
        mPaint.setColor(!isEnabled() ? Color.parseColor("#E5E6E9")
                : mToggleOn ? Color.parseColor("#4BCDAA") : Color.parseColor("#D5D7DC"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // Gap between knob and track edge is h/15, at least 2 px; for h = 90 px that is 6, giving
        // a knob radius of 45 − 6 = 39.
        float inset = Math.max(2, h / 15);
        canvas.drawCircle(mToggleOn ? w - r : r, r, r - inset, mPaint);
    }
}
