/*
 * Both touch methods return false, so the pager neither steals gestures from its pages nor scrolls
 * by dragging, and all touches go to the page content.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that cannot be swiped: pages change only through setCurrentItem.
 */
public class CustomDisViewPager extends ViewPager {

    public CustomDisViewPager(Context context) {
        super(context);
    }

    public CustomDisViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also refuses the gesture when no child consumed it, so no drag ever
        // moves pages.
        return false;
    }
}
