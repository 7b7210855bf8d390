/*
 * Draws a ring as a light grey full circle, then paints coloured arcs over it clockwise from the
 * top, one per entry, each sweeping its share of the given total. setData stores the total and the
 * entries and requests a redraw, and onDraw recomputes every arc from them on each pass.
 */
package com.synelio.warehouse.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.synelio.common.tools.LogUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.internetmanage.DifColCircleBean;

import java.util.ArrayList;

public class DifColCircleView extends View {
    private Context mContext;
    private Paint mPaintCircle;
    /**
     * Stroke width in pixels, set to 20dp in init; it also insets the ring so the thick stroke
     * stays inside the view.
     */
    int width = 0;
    private float mSum;
    ArrayList<DifColCircleBean> mList;
    /**
     * The running start and size of the current arc, in the same units as the entries' values
     * rather than in degrees; onDraw converts both using the total.
     */
    float startAngle = 0;
    float drawDegree = 0;
    public DifColCircleView(Context context) {
        super(context);
        init(context);
    }

    public DifColCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DifColCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mPaintCircle = new Paint();
        width = dip2px(mContext, 20);
        mPaintCircle = new Paint();
        mPaintCircle.setStyle(Paint.Style.STROKE);
        mPaintCircle.setColor(mContext.getResources().getColor(R.color.common_color_c10_f5f5f5));
        mPaintCircle.setStrokeWidth(width);
        mPaintCircle.setAntiAlias(true);// 抗锯齿
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        // The radius is half the width less half the stroke, so the outer edge of the stroke meets
        // the view's left and right edges.
        int radius = getWidth() / 2 - width / 2;
        mPaintCircle.setColor(mContext.getResources().getColor(R.color.common_color_c10_f5f5f5));
        canvas.drawCircle(x, y, radius, mPaintCircle);
        // A null list, or a total of zero or less, leaves only the grey ring, which also avoids
        // dividing by zero below.
        if (mList != null&&mSum>0) {
            // 每次绘制都从顶部重新开始
            startAngle = 0;
            drawDegree = 0;
            for (int i = 0; i < mList.size(); i++) {
                RectF rect = new RectF(getWidth() / 2 - radius, width / 2, getWidth() / 2
                        + radius, getHeight() - width / 2);
                startAngle+=drawDegree;
                drawDegree=mList.get(i).getProcess();
                mPaintCircle.setColor(mList.get(i).getColor());
                // Example: a total of 100 with entries 25 and 75 gives a first arc starting at -90
                // and sweeping 90 degrees. startAngle then becomes 25, so the second arc starts at
                // 0 and sweeps 270, closing the ring.
                canvas.drawArc(rect, -90 + startAngle / mSum * 360, drawDegree / mSum * 360,
                        false, mPaintCircle);
            }
        }
    }

    /**
     * 设置数据
     * @param sum 总数
     * @param list 各段数据
     */
    public void setData(float sum, ArrayList<DifColCircleBean> list) {
        this.mSum = sum;
        this.mList=list;
        invalidate();
    }

    /**
     * Animates drawDegree linearly from 0 to its current value over one second, logging and
     * redrawing on each frame.
     */
    private void animatorDraw() {
        // 启动动画引擎
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, drawDegree);
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drawDegree = (float) animation.getAnimatedValue();
                LogUtils.showLog("drawDegree==============" + drawDegree);
                invalidate();
            }
        });
        valueAnimator.start();

    }


    /**
     * dp->px
     * @param context 上下文
     * @param dpValue dp 值
     * @return px 值
     */
    public int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 20dp gives
        // 30.5, which truncates to 30.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
