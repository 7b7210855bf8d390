/*
 * Arranges child views left to right, wrapping to a new row when the next child would not fit the
 * width, and shows at most six rows. On the first measure pass that runs past row six, it rewrites
 * the last two children of row six to "......" and a "%d个" count taken from setLastTagCount, hides
 * earlier children of that row until both fit, hides every child after it, and requests a fresh
 * layout. onLayout then regroups the still-visible children into rows by the same width rule and
 * places them.
 */
package com.synelio.usercenter.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.common.tools.LogUtils;
import com.synelio.usercenter.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    private final String TAG = "FlowLayout";

    /**
     * Rebuilt from scratch on every onLayout; each inner list holds one row's visible children in
     * order.
     */
    private List<List<View>> mAllViewList = new ArrayList<>(); //每一行的分割view
    /**
     * Kept parallel to mAllViewList: entry n is the tallest child height, margins included, in row
     * n.
     */
    private List<Integer> mRowHeightList = new ArrayList<>(); //每一行的最大高度
    private TextView mTvLast;  //最后一个TextView
    private TextView mTvLastSecond;  //倒数第二个TextView
    private int mTvLastMeasuredWidth;
    private int mTvLastSecondMeasuredWidth;
    private int mTvLastWidth;
    private int mTvLastSecondWidth;
    private int lastIndex;//倒数第一个item的index
    private int lastSecondIndex;//倒数第二个index的index
    private int mRemainWidth;
    private int mTagCount = 0;//标签的总个数


    /**
     * The count is written into the last visible child only when truncation happens in onMeasure,
     * so it must be set before that pass to appear; e.g. 12 gives "12个".
     */
    public void setLastTagCount(int count) {
        mTagCount = count;
        mTvLast.setText(String.format("%d个", mTagCount));
    }

    /**
     * Counted from one; onMeasure truncates when a sixth wrap begins, and onLayout places no rows
     * past this number.
     */
    private final int MAX_ROW = 6;//默认到第6行就不再显示数据

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    private void initData(Context context) {
        // Inflated with this view as parent only to get its layout params; attachToRoot is false,
        // so neither text view becomes a child.
        mTvLast = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_tv_tag, this, false);
        mTvLastSecond = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_tv_tag, this, false);
        mTvLastSecond.setText("......");
    }

    /**
     * Set false after the first truncation and never set back, so truncation runs at most once for
     * each instance.
     */
    private boolean mIsPreViewLayout = true;

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    /**
     * 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int twoSideSize = 0; //两边
        int heightSum = 0; //所有行的高度总和

        int lineWidth = 0;
        int lineHeight = 0;
        int lrMargin = 0;
        int tbMargin = 0;

        int count = 0;//行数
        int rowStart = 0;//当前行第一个子View的index

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            //测量子View
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            lrMargin = lp.leftMargin + lp.rightMargin;
            tbMargin = lp.topMargin + lp.bottomMargin;

            int childWidth = child.getMeasuredWidth() + lrMargin;
            int childHeight = child.getMeasuredHeight() + tbMargin;

            // The fit test is strict, so a child that fills the row exactly still wraps. With
            // width 300, padding 10 on each side and 200 already used, an 80 wide child gives
            // 10+200+80+10 = 300, which is not below 300, so it starts a new row.
            if (getPaddingLeft() + lineWidth + childWidth + getPaddingRight() < widthSize) {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            } else {
                if (mIsPreViewLayout) {
                    count++;
                    // count is the number of wraps so far, so at 6 child i would open row seven
                    // and the row now ending at i-1 (starting at rowStart) is row six.
                    if (count == MAX_ROW) {
                        LogUtils.showInfoLog("i = " + i);
                        View view1 = getChildAt(i - 1);
                        int oldWidth1 = view1.getMeasuredWidth();
                        if (view1 instanceof TextView) {
                            ((TextView) view1).setText(String.format("%d个", mTagCount));
                        }
                        View view2 = getChildAt(i - 2);
                        int oldWidth2 = view2.getMeasuredWidth();
                        if (view2 instanceof TextView) {
                            ((TextView) view2).setText("......");
                        }
                        measureChild(view1, widthMeasureSpec, heightMeasureSpec);
                        measureChild(view2, widthMeasureSpec, heightMeasureSpec);
                        // Row six's width is recomputed by swapping the old widths of the two
                        // rewritten children for their new ones, so the loop below knows how much
                        // more room is needed.
                        int rowWidth = lineWidth - oldWidth1 - oldWidth2 + view1.getMeasuredWidth() + view2.getMeasuredWidth();
                        // Earlier children of row 6 are hidden until the two new texts fit in it.
                        for (int k = i - 3; k >= rowStart && getPaddingLeft() + rowWidth + getPaddingRight() >= widthSize; k--) {
                            View child2 = getChildAt(k);
                            if (child2.getVisibility() != GONE) {
                                MarginLayoutParams lp2 = (MarginLayoutParams) child2.getLayoutParams();
                                rowWidth -= child2.getMeasuredWidth() + lp2.leftMargin + lp2.rightMargin;
                                child2.setVisibility(GONE);
                            }
                        }
                        // Child i and all later children are hidden, so the rest of this pass
                        // skips every child after i.
                        for (int j = i; j < childCount; j++) {
                            View child1 = getChildAt(j);
                            child1.setVisibility(GONE);
                        }
                        mIsPreViewLayout = false;
                        // Sizes from this pass still include the wrapped child i, so a new layout
                        // is requested to measure again with the hidden children left out.
                        requestLayout();
                    }
                }

                // The widest row becomes the wrap-content width; the finished row's height joins
                // the total before child i opens the next row.
                twoSideSize = Math.max(twoSideSize, lineWidth);
                lineWidth = childWidth;
                heightSum += lineHeight;
                lineHeight = childHeight;
                rowStart = i;
            }
        }
        //如果是最后一个View,需要加上最后一行的宽高
        twoSideSize = Math.max(twoSideSize, lineWidth);
        heightSum += lineHeight;

        mTvLastSecond.measure(0, 0);
        mTvLastSecondWidth = mTvLastSecond.getMeasuredWidth() + lrMargin;
        mTvLastSecondMeasuredWidth = mTvLastSecond.getMeasuredWidth();
        mTvLast.measure(0, 0);
        mTvLastWidth = mTvLast.getMeasuredWidth() + lrMargin;
        mTvLastMeasuredWidth = mTvLast.getMeasuredWidth();
        LogUtils.showInfoLog("mTvLastSecondWidth = " + mTvLastSecondWidth + ", mTvLastWidth = " + mTvLastWidth);

        //设置测量宽度
        int measureWidth = 0;
        int measureHeight = 0;
        // Any mode other than EXACTLY, including AT_MOST, reports padding plus the widest row,
        // without clamping to the given size.
        if (widthMode == MeasureSpec.EXACTLY) {
            measureWidth = widthSize;
        } else {
            measureWidth = getPaddingLeft() + twoSideSize + getPaddingRight();
        }
        //设置测量高度
        if (heightMode == MeasureSpec.EXACTLY) {
            measureHeight = heightSize;
        } else {
            measureHeight = getPaddingTop() + heightSum + getPaddingBottom();
        }
        //设置测量宽高
        setMeasuredDimension(measureWidth, measureHeight);

    }

    /**
     * 布局
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Row grouping repeats onMeasure's fit rule against getWidth(), so measure and layout
        // agree on where rows break.
        mAllViewList.clear();
        mRowHeightList.clear();

        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViewList = new ArrayList<>();


        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            // GONE children take no room in row grouping here, as in onMeasure.
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            //子View超出屏幕换行
            if (getPaddingLeft() + lineWidth + childWidth + getPaddingRight() < width) {
                lineWidth += childWidth;
                lineViewList.add(child);
                lineHeight = Math.max(lineHeight, childHeight);
            } else {
                mAllViewList.add(lineViewList);
                mRowHeightList.add(lineHeight);
                lineHeight = childHeight;
                lineWidth = childWidth;
                lineViewList = new ArrayList<>();
                lineViewList.add(child);
            }

        }

        //如果是最后一个view
        mAllViewList.add(lineViewList);
        mRowHeightList.add(lineHeight);

        LogUtils.showInfoLog("mAllViewList.size() = " + mAllViewList.size() + ", allHeights.size() = " + mRowHeightList.size());

        //排版各个行
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int allViewSize = mAllViewList.size();
        // Rows past the sixth are skipped, so their children are not positioned in this pass.
        if (allViewSize > MAX_ROW) {
            allViewSize = MAX_ROW;
        }

        for (int i = 0; i < allViewSize; i++) {
            List<View> perRowViewList = mAllViewList.get(i);
            //获取每一行的最大高度
            int allHeightsSize = mRowHeightList.get(i);
            int perRowViewListSize = perRowViewList.size();

            //遍历每个View
            for (int j = 0; j < perRowViewListSize; j++) {
                View view = perRowViewList.get(j);
                if (view.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
                // Each child sits at the running left edge plus its own left margin; the edge then
                // moves by full width plus both margins, and top moves down by the row's tallest
                // height.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + view.getMeasuredWidth();
                int bc = tc + view.getMeasuredHeight();

                view.layout(lc, tc, rc, bc);
                left += view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = getPaddingLeft();
            top += allHeightsSize;
        }
    }

    /**
     * 计算当前行的总宽度
     */
    private int calculateCurrentRowTotalWidth(List<View> currentRowViewList) {
        int width = getPaddingLeft();
        for (int i = 0; i < currentRowViewList.size(); i++) {
            View child = currentRowViewList.get(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        return width;
    }

    /**
     * 计算第几个标签需要断开
     */
    private int getBreakIndex(List<View> currentRowViewList, int currentRowTotalWidth) {
        int width = currentRowTotalWidth;
        for (int i = 0; i < currentRowViewList.size(); i++) {
            View child = currentRowViewList.get(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

            if (width > mRemainWidth) {
                return i;
            }
        }
        return 0;
    }


    /**
     * XML children get MarginLayoutParams here, which the MarginLayoutParams casts in onMeasure
     * and onLayout rely on.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

}
