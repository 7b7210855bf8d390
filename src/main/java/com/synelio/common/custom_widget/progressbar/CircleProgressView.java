/*
 * Draws a progress ring inside a square taken from the smaller side of the view. init() prepares
 * two stroke paints of the same width. onDraw() paints the full grey track first and the coloured
 * arc over it.
 */
package com.synelio.common.custom_widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.synelio.common.tools.ConvertUtils;

/**
 * Ring chart: a grey full ring with a coloured arc for progress / max, clockwise from the top.
 */
public class CircleProgressView extends View {
    private Paint mBasePaint;
    private Paint mProgressPaint;
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;

    public CircleProgressView(Context context) {
        super(context);
        init(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int stroke = ConvertUtils.dip2px(context, 4);
        mBasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBasePaint.setStyle(Paint.Style.STROKE);
        mBasePaint.setStrokeWidth(stroke);
        mBasePaint.setColor(Color.parseColor("#E5E5E5"));
        // Copies the base paint, so the arc shares its anti-aliasing, stroke style and width; only
        // the colour changes.
        mProgressPaint = new Paint(mBasePaint);
        mProgressPaint.setColor(Color.parseColor("#3A8EE6"));
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    public void setProgress(int progress) {
        // Clamped to [0, mMax] using the max at call time. Lowering the max later does not
        // re-clamp the stored progress.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the stroke stays inside the view: an 8px stroke on a 100px
        // view gives an oval from 4 to 96.
        float half = mBasePaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        mOval.set(half, half, size - half, size - half);
        canvas.drawArc(mOval, 0, 360, false, mBasePaint);
        if (mMax > 0) {
            // Starts at the top (-90 degrees): 25 of 100 sweeps 90 degrees, to the right side. A
            // max of 0 or less skips the arc and avoids dividing by zero.
            canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mProgressPaint);
        }
    }
}
