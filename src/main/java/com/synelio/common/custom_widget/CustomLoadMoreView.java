package com.synelio.common.custom_widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.synelio.common.R;

/**
 * The list footer of the app's BaseQuickAdapter lists: loading, load failed (tap to retry) and
 * no more data, from layout view_custom_load_more.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
