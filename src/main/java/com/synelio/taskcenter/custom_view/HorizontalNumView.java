/*
 * Draws a horizontal bar from the left edge, 30dp tall, whose length is currentHeight/mTotal of
 * the view width minus 40dp, with the current number written just past its end. setData resets the
 * value to zero and sets the target, total and colour. Each onDraw then adds one and invalidates
 * until the target is reached, so the bar grows from empty.
 */
package com.synelio.taskcenter.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.synelio.taskcenter.R;

import fm.jiecao.jcvideoplayer_lib.JCUtils;

public class HorizontalNumView extends View {
    private Context mContext;
    private Paint mPaintc1, mTextPaint;
    private int mHeight, mTotal, mColor;
    private Rect mTextBound = new Rect();
    private int currentHeight = 0;

    public HorizontalNumView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalNumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalNumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        mTextPaint = new Paint();
        mTextPaint.setTextSize(mContext.getResources().getDimension(R.dimen.common_dimen_dp15));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(context.getResources().getColor(R.color.common_color_c5_45494e));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mTotal stays zero until setData runs, which both avoids division by zero and keeps the
        // still-null fill paint from being used.
        if (mTotal != 0) {
            // The float drawRoundRect overload exists only from API 21, so older devices get
            // square corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The 40dp held back from the width leaves room for the label; at width 400px,
                // density 1, currentHeight 25 and mTotal 100, the bar ends at 360*25/100 = 90px.
                canvas.drawRoundRect(0, 0, (getWidth()-dp2px(40)) * currentHeight / mTotal, dp2px(30), dp2px(3), dp2px(3), mPaintc1);
            } else {
                canvas.drawRect(0, 0, (getWidth()-dp2px(40)) * currentHeight / mTotal, dp2px(30), mPaintc1);
            }
            mTextPaint.getTextBounds(currentHeight + "", 0, (currentHeight + "").length(), mTextBound);
            // No label is drawn at zero, and the label starts 8dp to the right of the bar's end.
            if (currentHeight != 0) {
                canvas.drawText(currentHeight + "", (getWidth()-dp2px(40)) * currentHeight / mTotal + dp2px(8), getMeasuredHeight() - mTextBound.height() + 6, mTextPaint);
            }
            // Grow the bar by one step per frame until it reaches the target value
            if (currentHeight < mHeight) {
                currentHeight += 1;
                invalidate();
            }
        }
    }

    private int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setData(int heigh, int total, int color) {
        // Starting again from zero replays the growth animation on every setData call.
        this.currentHeight = 0;
        this.mHeight = heigh;
        this.mTotal = total;
        this.mColor = color;
        mPaintc1 = new Paint();
        mPaintc1.setColor(mColor);
        mPaintc1.setAntiAlias(true);
        mPaintc1.setStyle(Paint.Style.FILL);
        mPaintc1.setStrokeWidth(JCUtils.dip2px(mContext, 80));
        invalidate();
    }
}
