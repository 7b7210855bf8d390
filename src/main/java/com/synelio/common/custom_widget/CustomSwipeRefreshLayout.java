/*
 * Watches each gesture in dispatchTouchEvent before the normal SwipeRefreshLayout handling. A down
 * records the start Y, and an up that ended more than the touch slop above it calls tryLoad.
 * tryLoad checks the flags, then finds the scrolling content and checks that it is at its end and
 * holds enough items. Only then does it set mLoading and call onLoad. mLoading blocks further
 * loads until onRefreshComplete. setNoMoreData blocks them until setHaveMoreData or a pull
 * refresh.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ScrollView;

/**
 * Pull-down refresh plus pull-up load more. A pull up at the bottom of the content calls
 * {@link OnLoadListener#onLoad()} while there is more data, loading is allowed and nothing is
 * loading or refreshing. {@link #onRefreshComplete()} ends either.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    private OnLoadListener mOnLoadListener;
    private OnPullRefreshListener mOnPullRefreshListener;
    /**
     * Set only in tryLoad and cleared only in onRefreshComplete, so the caller must call
     * onRefreshComplete after every load, successful or not, or load-more stays blocked.
     */
    private boolean mLoading = false;
    private boolean mHaveMoreData = true;
    /**
     * Checked in tryLoad as well, because setEnabled(false) stops the built-in pull but not the
     * pull-up detection here.
     */
    private boolean mCanPullRefreshAndLoadMore = true;
    /** 列表至少有多少条才可以加载更多 */
    private int mCanLoadCount = 0;
    /**
     * Minimum upward travel, in pixels, for a gesture to count as a pull-up.
     */
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mOnPullRefreshListener = listener;
        // Replaces any OnRefreshListener set directly on the layout.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads from the first page, so load-more is allowed again.
                mHaveMoreData = true;
                if (mOnPullRefreshListener != null) {
                    mOnPullRefreshListener.onRefresh();
                }
            }
        });
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    /** 刷新或加载结束 */
    public void onRefreshComplete() {
        // Stops a refresh spinner as well as clearing mLoading, so one call ends either kind of
        // request.
        setRefreshing(false);
        mLoading = false;
    }

    public void setNoMoreData() {
        mHaveMoreData = false;
    }

    public void setHaveMoreData() {
        mHaveMoreData = true;
    }

    /** false turns off both pull-down refresh and pull-up loading. */
    public void setCanPullRefreshAndLoadMore(boolean can) {
        mCanPullRefreshAndLoadMore = can;
        // setEnabled stops SwipeRefreshLayout's own pull-down; the flag stops pull-up loading.
        setEnabled(can);
    }

    public void setCanLoadCount(int count) {
        mCanLoadCount = count;
    }

    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events are seen here before children and interception, so a pull-up is noticed even when
        // the list consumes the drag.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                mLastY = ev.getY();
                // Example: slop 16, down at Y 800, up at Y 780 gives 20 > 16 and tryLoad; a
                // downward drag gives a negative difference and does nothing.
                if (mDownY - mLastY > mTouchSlop) {
                    tryLoad();
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so detection never consumes touches.
        return super.dispatchTouchEvent(ev);
    }

    private void tryLoad() {
        if (mOnLoadListener == null || mLoading || isRefreshing() || !mHaveMoreData || !mCanPullRefreshAndLoadMore) {
            return;
        }
        View target = getTarget();
        // canScrollVertically(1) is true while content remains below, so only a pull at the very
        // end loads.
        if (target == null || target.canScrollVertically(1)) {
            return;
        }
        // Example: minimum 10 and a list of 6 items blocks the load; a minimum of 0 turns the
        // check off.
        if (mCanLoadCount > 0 && itemCount(target) < mCanLoadCount) {
            return;
        }
        // Set before calling out so any further pull-up is ignored until onRefreshComplete.
        mLoading = true;
        mOnLoadListener.onLoad();
    }

    /** The scrolling view of the content: the content itself or the first list/scroll view in it. */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // SwipeRefreshLayout's own spinner is an ImageView; the content is the other child.
            if (!(child instanceof android.widget.ImageView)) {
                // When no list or scroll view is found inside, the content child itself is tested
                // for scrolling.
                View scrolling = findScrolling(child);
                return scrolling != null ? scrolling : child;
            }
        }
        return null;
    }

    /**
     * Searches depth-first and returns the first match in child order; a matched view is not
     * searched further.
     */
    private static View findScrolling(View view) {
        if (view instanceof AbsListView || view instanceof RecyclerView || view instanceof ScrollView
                || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrolling(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int itemCount(View target) {
        if (target instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) target).getAdapter();
            return adapter == null ? 0 : adapter.getCount();
        }
        if (target instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) target).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        // Views without an adapter count as unlimited, so the minimum-count check always passes
        // for them.
        return Integer.MAX_VALUE;
    }

    public interface OnPullRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
