package com.synelio.common.custom_widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager placed inside other scrolling containers: while it is being dragged it keeps its
 * parents from taking the gesture over.
 */
public class CustomViewPagerInternal extends ViewPager {

    public CustomViewPagerInternal(Context context) {
        super(context);
    }

    public CustomViewPagerInternal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            int action = ev.getActionMasked();
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
