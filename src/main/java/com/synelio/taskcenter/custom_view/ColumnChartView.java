/*
 * Draws one vertical column, 80dp wide and anchored to the bottom edge, whose height is
 * currentHeight/mTotal of the view height, with the current number printed 15dp above its top.
 * setData supplies the target, total and colour and builds the fill paint. onDraw then raises
 * currentHeight by one and invalidates on each frame until it reaches the target, which makes the
 * column grow.
 */
package com.synelio.taskcenter.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.taskcenter.R;

public class ColumnChartView extends View {
    private Context mContext;
    private Paint mPaintc1, mPaintc2, mTextPaint;
    private int mHeight, mTotal, mNum, mColor;
    private Rect mTextBound = new Rect();
    private int currentHeight = 0;

    public ColumnChartView(Context context) {
        super(context);
        init(context);
    }

    public ColumnChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColumnChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mPaintc2 = new Paint();
        mPaintc2.setColor(context.getResources().getColor(R.color.common_color_c3_ffffff));
        mPaintc2.setAntiAlias(true);
        mPaintc2.setAlpha(127);
        mPaintc2.setStyle(Paint.Style.FILL);
        mPaintc2.setStrokeWidth(ConvertUtils.dip2px(mContext, 80));

        mTextPaint = new Paint();
        mTextPaint.setTextSize(mContext.getResources().getDimension(R.dimen.common_dimen_s4_dp18));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(context.getResources().getColor(R.color.common_color_c4_121417));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setData has built the fill paint, and a zero total is skipped so
        // the divisions below never divide by zero.
        if (mPaintc1 == null || mTotal == 0) {
            return;
        }

        // Multiplication happens before integer division: with a 200px view, currentHeight 30 and
        // mTotal 100, the top is 200 - 6000/100 = 140, so the column fills the bottom 60px.
        canvas.drawRect(0, getHeight() - getHeight() * currentHeight / mTotal, dp2px(80), getHeight(), mPaintc1);
        mTextPaint.getTextBounds(currentHeight + "", 0, (currentHeight + "").length(), mTextBound);
        // The text is centred on the view width (half the width minus half the text width), and
        // its baseline sits 15dp above the column top.
        canvas.drawText(currentHeight + "", getMeasuredWidth() / 2 - mTextBound.width() / 2 - 1, getHeight() - (getHeight() * currentHeight / mTotal + dp2px(15)), mTextPaint);
        LogUtils.showInfoLog("getWidth()" + getWidth() + "mTextBound" + mTextBound);
        // Grow the column by one step per frame until it reaches the target height
        if (currentHeight < mHeight) {
            currentHeight += 1;
            invalidate();
        } else {
            LogUtils.showInfoLog("getMeasuredWidth()" + getMeasuredWidth() + "getWidth()" + getWidth() + "mTextBound" + mTextBound);

        }
    }

    /**
     * Converts dp to pixels with the display density, rounding to nearest; at density 2.0, 80dp
     * gives (int) 160.5 = 160.
     */
    private int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * currentHeight is only lowered to the new target, never reset, so a larger target keeps
     * growing from the current value while a smaller one jumps straight to it.
     */
    public void setData(int heigh, int total, int num, int color) {
        this.mHeight = heigh;
        if (currentHeight > heigh) {
            currentHeight = heigh;
        }
        this.mTotal = total;
        this.mNum = num;
        this.mColor = color;
        mPaintc1 = new Paint();
        mPaintc1.setColor(mColor);
        mPaintc1.setAntiAlias(true);
        mPaintc1.setAlpha(127);
        mPaintc1.setStyle(Paint.Style.FILL);
        mPaintc1.setStrokeWidth(ConvertUtils.dip2px(mContext, 80));
        invalidate();
    }
}
