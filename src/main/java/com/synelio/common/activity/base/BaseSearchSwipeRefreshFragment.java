/*
 * Turns the search page's result area into a pull-to-refresh, load-more list and drives its
 * paging. getSearchContentView inflates the list layout; initView, which the parent calls right
 * after, finds the refresh layout and list, registers this object for pull and load, and turns
 * history saving on. A subclass starts a search with httpPost(url, map); refresh and load-more
 * resend that same map with its page rewritten, and each page response goes through onSuccess,
 * which advances mPage and passes the data to onRefreshCallback.
 */
package com.synelio.common.activity.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.synelio.common.R;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;

import java.util.Map;

/**
 * 分页下拉刷新的搜索页面基类：结果区是一个下拉刷新列表。子类在onSearchKeyDown中用httpPost(url, map)
 * 请求第一页，结果交给{@link #onRefreshCallback(CommonClass, boolean)}。
 */
public abstract class BaseSearchSwipeRefreshFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    /**
     * Request codes onSuccess uses to tell the first page, refresh and load-more apart; they have
     * the same values as in BaseSwipeRefreshFragment.
     */
    protected static final int REQUEST_FIRST = 900001;
    protected static final int REQUEST_REFRESH = 900002;
    protected static final int REQUEST_LOADING = 900003;

    protected CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    protected ListView mListView;
    /**
     * Page number of the next load: 1 after a new search or refresh, incremented after each page
     * that returns rows.
     */
    protected int mPage = 1;
    protected int mPageSize = 20;
    protected Map mMap;
    protected String mUrl;
    private View mContentView;

    @Override
    public View getSearchContentView() {
        // Kept because initView looks up the list and refresh layout inside it.
        mContentView = View.inflate(mActivity, R.layout.fragment_base_swiperefresh, null);
        return mContentView;
    }

    @Override
    public void initView() {
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(mContentView, R.id.csfl_refresh);
        mListView = (ListView) findView(mContentView, R.id.lv_goods);
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
        // Switched on here, before the parent's onViewCreated checks it, so history is stored on
        // each search and shown when the page opens.
        setSaveHis(true);
        loadDatas();
    }

    /** initView之后调用 */
    protected void loadDatas() {
    }

    /** 没有搜索结果时的提示 */
    public String getEmptyMsg() {
        return getString(R.string.base_search_no_result);
    }

    /** 请求第一页 */
    public void httpPost(String url, Map map) {
        mUrl = url;
        mMap = map;
        mPage = 1;
        // Reset so a new search can load more pages even if the previous one ran out; this first
        // request uses a loading dialog (isShowDialog true).
        mCustomSwipeRefreshLayout.setHaveMoreData();
        httpPost(url, map, REQUEST_FIRST, true, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Responses to any other request code return without touching the list or the spinner.
        if (what != REQUEST_FIRST && what != REQUEST_REFRESH && what != REQUEST_LOADING) {
            return;
        }
        mCustomSwipeRefreshLayout.onRefreshComplete();
        if (!TextUtils.equals("0", commonClass.getCode())) {
            toast(commonClass.getMsg());
            return;
        }
        JSONArray list = BaseSwipeRefreshFragment.pageList(commonClass);
        // Empty or missing data.list: on load-more it only marks the end; on a first page or
        // refresh it shows the empty panel with getEmptyMsg() and hides the bottom bar.
        if (list == null || list.isEmpty()) {
            if (what == REQUEST_LOADING) {
                mCustomSwipeRefreshLayout.setNoMoreData();
            } else {
                showEmptyResult(getEmptyMsg(), false);
            }
            return;
        }
        showSearchResult();
        // Example: a first page of 20 rows sets mPage to 2 and reports isRefresh true; the next
        // load sends page 2, and a reply of 7 rows (fewer than 20) marks no more data.
        mPage++;
        onRefreshCallback(commonClass, what != REQUEST_LOADING);
        if (list.size() < mPageSize) {
            mCustomSwipeRefreshLayout.setNoMoreData();
        }
    }

    @Override
    protected void onFail(int what) {
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        // No search has run yet, so there is nothing to repeat; only the spinner is stopped.
        if (mMap == null) {
            mCustomSwipeRefreshLayout.onRefreshComplete();
            return;
        }
        mPage = 1;
        // Rewrites the page inside mMap itself, the same object the subclass passed to
        // httpPost(url, map).
        BaseSwipeRefreshFragment.setPage(mMap, 1);
        mCustomSwipeRefreshLayout.setHaveMoreData();
        httpPost(mUrl, mMap, REQUEST_REFRESH);
    }

    @Override
    public void onLoad() {
        if (mMap == null) {
            mCustomSwipeRefreshLayout.onRefreshComplete();
            return;
        }
        BaseSwipeRefreshFragment.setPage(mMap, mPage);
        httpPost(mUrl, mMap, REQUEST_LOADING);
    }

    public abstract void onRefreshCallback(CommonClass commonClass, boolean isRefresh);
}
