/*
 * Draws one dot per page of the attached ViewPager's adapter and fills the dot at mCurrentPage.
 * setViewPager registers this view as a page-change listener, takes it off any previous pager and
 * calls notifyDataSetChanged, whose requestLayout makes onMeasure read the page count again.
 * onPageSelected updates mCurrentPage and redraws before passing the event to mListener, while the
 * two other page callbacks are only passed on. The count is read from the adapter on every measure
 * and draw, so with no pager or no adapter it is zero and nothing is drawn.
 */
package com.synelio.common.tripartite_widget.viewindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled. It follows the
 * pager it is given and passes the pager's page events on to the listener set on it.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Paints the dots of pages other than the current one; mFillPaint paints the current dot.
     */
    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and gap are in pixels, converted from 3 and 6 density-independent units in the
     * constructor, so at density 2 they are 6 and 12 pixels.
     */
    private final float mRadius;
    private final float mGap;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 6 * density;
        mPagePaint.setStyle(Paint.Style.FILL);
        mPagePaint.setColor(Color.parseColor("#D5D7DC"));
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.parseColor("#405EC1"));
    }

    public void setViewPager(ViewPager view) {
        // Returning on the same pager keeps this view from being added to it as a listener a
        // second time.
        if (mViewPager == view) {
            return;
        }
        // Unregistering from the old pager stops its page changes from moving these dots.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        if (view != null) {
            view.addOnPageChangeListener(this);
            // Starts from the pager's own page instead of whatever mCurrentPage held before.
            mCurrentPage = view.getCurrentItem();
        }
        // Passing null also gets here, and with no pager the count becomes zero.
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        // Attaching reads the pager's current item first, and setCurrentItem then overrides it
        // with initialPosition.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
        // Set directly as well, so the filled dot moves even when no pager is attached.
        mCurrentPage = item;
        invalidate();
    }

    /** Page events of the pager are passed on to listener. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /** Re-reads the page count after the pager's adapter changed. */
    public void notifyDataSetChanged() {
        // requestLayout is needed because the measured width depends on the page count; invalidate
        // alone would redraw at the old size.
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        // No pager or no adapter counts as zero pages.
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Example at density 2 with 3 pages and no padding: 3 * 2 * 6 + 2 * 12 = 60 pixels wide;
        // max keeps a zero count from subtracting a gap.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + count * 2 * mRadius + Math.max(0, count - 1) * mGap);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * mRadius);
        // resolveSize keeps the wanted size unless the parent's spec limits or fixes it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // Returning here also keeps (count - 1) below from going negative.
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * mRadius + (count - 1) * mGap;
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the row inside the padding: a 100-pixel-wide view with a 60-pixel row gives left
        // = 20.
        float left = getPaddingLeft() + (innerWidth - rowWidth) / 2f;
        // Dots are centred vertically in the space inside the padding.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // With left 20, radius 6 and gap 12 the centres are 26, 50 and 74, each 24 pixels
            // apart.
            float cx = left + mRadius + i * (2 * mRadius + mGap);
            // Only the dot whose index equals mCurrentPage is filled, so an out-of-range
            // mCurrentPage leaves every dot unfilled.
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage ? mFillPaint : mPagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // State is updated and a redraw scheduled before the listener hears of the change.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
