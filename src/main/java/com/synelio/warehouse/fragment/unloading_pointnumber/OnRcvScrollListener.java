package com.synelio.warehouse.fragment.unloading_pointnumber;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView scroll listener that calls onBottom once the list is scrolled down and comes to rest
 * with its last item visible (the point lists load their next page there).
 */
public class OnRcvScrollListener extends RecyclerView.OnScrollListener implements ScavengingAdapter.OnBottomListener {

    private boolean mScrolledDown;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
            mScrolledDown = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !mScrolledDown) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (layoutManager.getItemCount() > 0 && last >= layoutManager.getItemCount() - 1) {
                mScrolledDown = false;
                onBottom();
            }
        }
    }

    /** Called when the list reached its bottom; subclasses load more. */
    @Override
    public void onBottom() {
    }
}
