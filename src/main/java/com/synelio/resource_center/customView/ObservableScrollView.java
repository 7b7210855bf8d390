/*
 * Forwards ScrollView's scroll callback to one optional listener, passing only the new horizontal
 * and vertical offsets. The ScrollView's own handling runs first on each change.
 */
package com.synelio.resource_center.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll position change to a listener.
 */
public class ObservableScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y);
    }

    /**
     * Null until set; a second setOnScrollChangedListener call replaces the first listener.
     */
    private OnScrollChangedListener mListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Keeps ScrollView's own handling before the listener runs.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // The old offsets are dropped; a listener needing the change must remember the last y
            // itself.
            mListener.onScrollChanged(l, t);
        }
    }
}
