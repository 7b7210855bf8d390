/*
 * Draws a ring chart: a full base circle, then up to three colored arcs, each sized by its count's
 * share of the three counts' sum and laid clockwise from the top. setData stores the counts and
 * asks for a redraw, and onDraw reads them together with the half stroke width and the gap set
 * through the other setters. Stroke width and colors are applied to the four Paint objects that
 * init creates, and both constructors run init before any setter can be called.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.synelio.common.R;
import com.synelio.common.tools.ConvertUtils;

public class ArcProgressView extends View {
    Context mContext = null;
    Paint mPaintOne = null;
    Paint mPaintTwo = null;
    Paint mPaintThree;
    Paint mPaintBase;
    /**
     * After init this holds pixels, but setStrokeWidth stores its raw dp argument here; drawing
     * reads only harfStrokeWidth and the paints.
     */
    int strokeWidth = 0;
    int harfStrokeWidth = 0;
    /**环形连接处空开间隔*/
    int spaceWidth = 0;
    int countOne = 0;
    int countTwo = 0;
    int countThree = 0;
    int countTotal = 0;
    int radius;
    /**
     * Angle in degrees, where -90 is the top of the circle in Canvas terms; onDraw moves it past
     * each arc it draws.
     */
    int startAngle = -90;

    public ArcProgressView(Context context) {
        super(context);
        init(context);
    }

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context c) {
        mContext = c;
        // Default ring thickness is 20 dp in pixels, and half of it insets the circle so the whole
        // stroke stays inside the view.
        strokeWidth = ConvertUtils.dip2px(mContext, 20);
        harfStrokeWidth = strokeWidth / 2;
//        base canvas  白底为圆直接画大的圆
        mPaintBase = new Paint();
        mPaintBase.setStyle(Paint.Style.STROKE);
        mPaintBase.setColor(mContext.getResources().getColor(R.color.white));
        mPaintBase.setStrokeWidth(strokeWidth);
        mPaintBase.setAntiAlias(true);
        //Red
        mPaintOne = new Paint();
        mPaintOne.setStyle(Paint.Style.STROKE);
        mPaintOne.setColor(mContext.getResources().getColor(R.color.task_red));
        mPaintOne.setStrokeWidth(strokeWidth);
        mPaintOne.setAntiAlias(true);
//        Blue
        mPaintThree = new Paint();
        mPaintThree.setStyle(Paint.Style.STROKE);
        mPaintThree.setColor(mContext.getResources().getColor(R.color.task_blue));
        mPaintThree.setStrokeWidth(strokeWidth);
        mPaintThree.setAntiAlias(true);
//       Yellow
        mPaintTwo = new Paint();
        mPaintTwo.setStyle(Paint.Style.STROKE);
        mPaintTwo.setColor(mContext.getResources().getColor(R.color.task_yellow));
        mPaintTwo.setStrokeWidth(strokeWidth);
        mPaintTwo.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 每次绘制都从顶部开始
        startAngle = -90;
//        先找圆心 画白底
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // A stroke is centered on its path, so the radius is inset by half the stroke; a 200 px
        // wide view with a 40 px stroke gets radius 80, and the ring spans 60 to 100 px from the
        // center.
        radius = getWidth() / 2 - harfStrokeWidth;
        canvas.drawCircle(centerX, centerY, radius, mPaintBase);
        // 没有数据时只画白底
        if (countTotal == 0) {
            return;
        }
//        初始化一个RectF，一个矩形刚好充满画布。
//        之后计算所画线宽对应的RectF. 通过半径减去线宽的一半
        RectF rect = new RectF(getWidth() / 2 - radius, harfStrokeWidth, getWidth() / 2 + radius, getHeight()
                - harfStrokeWidth);
        // Sweeps use integer division, so each share is rounded down: counts 1,1,1 give 120
        // degrees each, and counts 1,1,2 give 90, 90 and 180.
        canvas.drawArc(rect, startAngle, countOne * 360 / countTotal, false, mPaintOne);//画第一段弧线
        if (countTwo != 0) {
            startAngle = startAngle+countOne * 360 / countTotal;
            if (countTwo != 0) {
                startAngle = startAngle + spaceWidth;
            }
            int oCount = 0;
            // With no third segment the second sweep loses two gaps; with a third segment it keeps
            // its full share, and only its start is pushed back by one gap.
            if(countThree == 0){
                oCount = 2;
            }
            canvas.drawArc(rect, startAngle, countTwo * 360 / countTotal - spaceWidth*oCount, false, mPaintTwo);//画第二段弧线
        }
        if (countThree != 0) {
            // The third arc starts after the second if that one exists, otherwise right after the
            // first: counts 1,0,1 with no gap put it at -90 + 180 = 90 degrees.
            startAngle = startAngle + (countTwo != 0 ? countTwo : countOne) * 360 / countTotal;
            if (countThree != 0) {
                startAngle = startAngle + spaceWidth;
            }
            // The third sweep loses three gaps: counts 1,1,1 with spaceWidth 5 put the second arc
            // at 35 and this one at 160, with a sweep of 105 degrees.
            canvas.drawArc(rect, startAngle, countThree * 360 / countTotal - spaceWidth*3, false, mPaintThree);//画第三段弧线
        }

    }

    /**
     * 设置边框宽度
     */
    public void setStrokeWidth(int width) {
        // width is in dp; every paint gets it converted to pixels, and harfStrokeWidth takes half
        // of that so the radius in onDraw follows the new thickness.
        strokeWidth = width;
        harfStrokeWidth = ConvertUtils.dip2px(mContext, width) / 2;
        mPaintBase.setStrokeWidth(ConvertUtils.dip2px(mContext, width));
        mPaintOne.setStrokeWidth(ConvertUtils.dip2px(mContext, width));
        mPaintTwo.setStrokeWidth(ConvertUtils.dip2px(mContext, width));
        mPaintThree.setStrokeWidth(ConvertUtils.dip2px(mContext, width));
        invalidate();
    }

    /**
     * 设置边框色
     */
    public void setStrokeColor(int color0, int color1, int color2, int color3) {
        // Arguments are color resource ids for the base, first, second and third arc, in that
        // order; -1 leaves that paint's color as it is, so one ring can be recolored alone.
        if (color0 != -1) {
            mPaintBase.setColor(getResources().getColor(color0));
        }
        if (color1 != -1) {
            mPaintOne.setColor(getResources().getColor(color1));
        }
        if (color2 != -1) {
            mPaintTwo.setColor(getResources().getColor(color2));
        }
        if (color3 != -1) {
            mPaintThree.setColor(getResources().getColor(color3));
        }
        invalidate();
    }

    /**
     * The gap is in degrees and is added between arcs; nothing is redrawn here, so it shows from
     * the next draw on, such as the one setData triggers.
     */
    public void setSpaceWidth(int sWidth) {
        spaceWidth = sWidth;
    }

    /**
     * The total is the sum of the three counts; when it is zero onDraw shows only the base circle.
     */
    public void setData(int one, int two, int three) {
        int total = one + two + three;
        try {
            this.countTotal = total;
            this.countOne = one;
            this.countTwo = two;
            this.countThree = three;
            invalidate();
        } catch (Exception e) {

        }
    }

}
