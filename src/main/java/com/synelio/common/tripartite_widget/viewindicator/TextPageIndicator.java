/*
 * Keeps this TextView's text at the attached pager's one-based page number over the adapter's page
 * count. setViewPager registers it as a page-change listener and shows the current page at once.
 * After that only onPageSelected changes the text; the two scroll callbacks do nothing.
 */
package com.synelio.common.tripartite_widget.viewindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the pager's position as text, "current/total" (e.g. "2/5"), and follows page changes.
 */
public class TextPageIndicator extends TextView implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;

    public TextPageIndicator(Context context) {
        super(context);
    }

    public TextPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewPager(ViewPager view) {
        // Unregistering from a previous pager stops it from rewriting this text.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        if (view != null) {
            view.addOnPageChangeListener(this);
            // Passing null skips this, so the last shown text stays.
            showPage(view.getCurrentItem());
        }
    }

    private void showPage(int position) {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Position is zero-based, so position 0 of 3 pages shows "1/3". The count is read again on
        // every call, and with no adapter or no pages the text is emptied.
        setText(count == 0 ? "" : (position + 1) + "/" + count);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
