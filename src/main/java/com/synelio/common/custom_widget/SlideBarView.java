/*
 * Keeps a page count and a current page, both clamped so that 0 <= mCurrPage < mTotalPage with at
 * least one page. A touch maps its position along the long side to a page. It then updates this
 * view, moves the bound ViewPager without animation and calls OnSlideChange. Page changes coming
 * from the ViewPager reach setCurrPage through its listener and only redraw. onDraw derives the
 * block's size and place from the same two values.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.synelio.common.R;

/**
 * Page bar for paged card lists: a track with a block at the current page's place, labelled with
 * the page number. Dragging or tapping the bar picks a page: the bound pager moves there and
 * {@link OnSlideChange#onSlideChange(int)} gets the page. Pages the pager turns itself move the
 * block. Drawn along its longer side.
 */
public class SlideBarView extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBlockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never below 1, so drawing and touch mapping can divide by it.
     */
    private int mTotalPage = 1;
    private int mCurrPage = 0;
    private String mBlockText;
    private ViewPager mViewPager;
    private OnSlideChange mOnSlideChange;

    public SlideBarView(Context context) {
        this(context, null);
    }

    public SlideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setColor(getResources().getColor(R.color.common_color_c8_d5d7dc));
        mBlockPaint.setColor(getResources().getColor(R.color.task_blue));
        mTextPaint.setColor(getResources().getColor(R.color.white));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setTotalPage(int totalPage) {
        mTotalPage = Math.max(totalPage, 1);
        // Pulls the current page back into range, e.g. from 7 to 4 when the total drops to 5.
        if (mCurrPage >= mTotalPage) {
            mCurrPage = mTotalPage - 1;
        }
        invalidate();
    }

    public void setCurrPage(int currPage) {
        mCurrPage = Math.max(0, Math.min(currPage, mTotalPage - 1));
        // Custom block text lasts only until the page changes; after that the page number shows
        // again.
        mBlockText = null;
        invalidate();
    }

    public int getCurrPage() {
        return mCurrPage;
    }

    /** Text on the block instead of the page number. */
    public void setSlideBlockText(String text) {
        mBlockText = text;
        invalidate();
    }

    public void setViewPagerInternal(ViewPager viewPager) {
        mViewPager = viewPager;
        if (viewPager != null) {
            // Each call registers another listener on the given pager. Page moves from the pager
            // only redraw this view; they don't call OnSlideChange.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setCurrPage(position);
                }
            });
        }
    }

    public void setOnSlideChange(OnSlideChange onSlideChange) {
        mOnSlideChange = onSlideChange;
    }

    private boolean vertical() {
        // A square view counts as horizontal.
        return getHeight() > getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Stops parents such as a scroll view or the pager from taking over the drag once it
            // has started.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float pos = vertical() ? event.getY() / Math.max(getHeight(), 1) : event.getX() / Math.max(getWidth(), 1);
            // Position to page: with width 300 and 10 pages, x 145 gives 0.48 * 10, page 4, shown
            // as "5". Positions outside the view clamp to the first or last page.
            int page = Math.max(0, Math.min((int) (pos * mTotalPage), mTotalPage - 1));
            // Repeated events inside the same page cause no calls.
            if (page != mCurrPage) {
                setCurrPage(page);
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(page, false);
                }
                if (mOnSlideChange != null) {
                    mOnSlideChange.onSlideChange(page);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        boolean vertical = vertical();
        float length = vertical ? h : w;
        float thickness = vertical ? w : h;
        // The block is one page's share of the length, but never shorter than the bar is thick, so
        // its rounded ends fit. With length 300 and thickness 20, the block is 30 for 10 pages and
        // 20 for 30 pages.
        float blockLength = Math.max(length / mTotalPage, thickness);
        // Spreads the starts so page 0 sits at 0 and the last page ends flush with the end. With
        // length 300, block 30 and 10 pages, page 9 starts at 270. With one page the block sits at
        // 0.
        float start = mTotalPage <= 1 ? 0 : (length - blockLength) * mCurrPage / (mTotalPage - 1);
        // A radius of half the thickness gives fully rounded ends on both track and block.
        float r = thickness / 2;
        canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, mTrackPaint);
        RectF block = vertical ? new RectF(0, start, w, start + blockLength) : new RectF(start, 0, start + blockLength, h);
        canvas.drawRoundRect(block, r, r, mBlockPaint);
        // Page numbers are shown 1-based.
        String text = mBlockText != null ? mBlockText : String.valueOf(mCurrPage + 1);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(text, block.centerX(), block.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    public interface OnSlideChange {
        void onSlideChange(int page);
    }
}
