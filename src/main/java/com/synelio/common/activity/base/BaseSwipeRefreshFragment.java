/*
 * Base for titled list pages that fetch data page by page into a pull-to-refresh list. initView
 * finds the refresh layout and list and registers this object for pull and load; a subclass then
 * requests page one with httpPost(url, map), which remembers the url and map. Refresh and
 * load-more rewrite the page inside that remembered map with setPage and resend it silently.
 * onSuccess reads data.list through pageList, advances mPage, decides between empty and
 * no-more-data, and hands the response to onRefreshCallback. pageList and setPage are
 * package-level helpers that BaseSearchSwipeRefreshFragment also uses.
 */
package com.synelio.common.activity.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.R;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;

import java.util.Map;

/**
 * 分页下拉刷新列表页面的基类。子类用httpPost(url, map)请求第一页，下拉刷新与上拉加载用同一个map
 * （只改其中的page）再次请求，结果交给{@link #onRefreshCallback(CommonClass, boolean)}。
 */
public abstract class BaseSwipeRefreshFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    /** 第一页 */
    protected static final int REQUEST_FIRST = 900001;
    /** 下拉刷新 */
    protected static final int REQUEST_REFRESH = 900002;
    /** 上拉加载更多 */
    protected static final int REQUEST_LOADING = 900003;

    protected CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    protected ListView mListView;
    protected MergeAdapter mMergeAdapter;
    /** 下一次加载的页号 */
    protected int mPage = 1;
    /** 每页条数，少于它说明没有更多了 */
    protected int mPageSize = 20;
    /** 第一页的参数与url，刷新与加载沿用 */
    protected Map mMap;
    protected String mUrl;

    @Override
    public int getContentId() {
        return R.layout.fragment_base_swiperefresh;
    }

    @Override
    public void initView(View view) {
        TextView header = new TextView(mActivity);
        // A 10dp coloured spacer becomes the first item of mMergeAdapter; this method does not
        // attach the adapter to mListView.
        header.setHeight(ConvertUtils.dip2px(mActivity, 10));
        header.setBackgroundColor(getResources().getColor(R.color.base_list_header_bg));
        mMergeAdapter = new MergeAdapter();
        mMergeAdapter.addView(header);
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.csfl_refresh);
        mListView = (ListView) findView(view, R.id.lv_goods);
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
    }

    /** 第一页没有数据时的提示 */
    public String getEmptyMsg() {
        // Defaults to BaseTitleFragment's setEmptyMsg(), so overriding either method changes the
        // empty text.
        return setEmptyMsg();
    }

    /** 请求第一页 */
    public void httpPost(String url, Map map) {
        mUrl = url;
        mMap = map;
        mPage = 1;
        // mCustomSwipeRefreshLayout is set only in initView, so a call made before that skips the
        // reset.
        if (mCustomSwipeRefreshLayout != null) {
            mCustomSwipeRefreshLayout.setHaveMoreData();
        }
        // false selects state-layout mode, so the first page shows its loading on mLoadingView
        // rather than in a dialog.
        httpPost(url, map, REQUEST_FIRST, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what != REQUEST_FIRST && what != REQUEST_REFRESH && what != REQUEST_LOADING) {
            return;
        }
        // Stops the spinner before any early return below, including a code other than "0", which
        // only shows the message as a toast.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        if (!TextUtils.equals("0", commonClass.getCode())) {
            toast(commonClass.getMsg());
            return;
        }
        JSONArray list = pageList(commonClass);
        // A null list covers both missing and unparsable data, so both look like an empty page.
        if (list == null || list.isEmpty()) {
            if (what == REQUEST_LOADING) {
                mCustomSwipeRefreshLayout.setNoMoreData();
            } else {
                // First page or refresh with no rows shows the state layout with the empty text;
                // load-more with no rows only marks the end.
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showEmptyView(getEmptyMsg(), false);
            }
            return;
        }
        if (what == REQUEST_REFRESH) {
            // A refresh that returns rows hides a state layout left visible by an earlier empty
            // result.
            mLoadingView.setVisibility(View.GONE);
        }
        // Example: page 1 returns 20 rows, mPage becomes 2 and onRefreshCallback gets isRefresh
        // true; a later load sends page 2, and a reply of 5 rows marks no more data.
        mPage++;
        onRefreshCallback(commonClass, what != REQUEST_LOADING);
        if (list.size() < mPageSize) {
            mCustomSwipeRefreshLayout.setNoMoreData();
        }
    }

    @Override
    protected void onFail(String msg, int what) {
        if (mCustomSwipeRefreshLayout != null) {
            mCustomSwipeRefreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Before the first httpPost(url, map) there is nothing to repeat, so only the spinner is
        // stopped.
        if (mMap == null) {
            mCustomSwipeRefreshLayout.onRefreshComplete();
            return;
        }
        // Refresh restarts at page 1 and re-enables load-more, then resends silently, with no
        // dialog or state layout.
        mPage = 1;
        setPage(mMap, 1);
        mCustomSwipeRefreshLayout.setHaveMoreData();
        httpPost(mUrl, mMap, REQUEST_REFRESH);
    }

    @Override
    public void onLoad() {
        if (mMap == null) {
            mCustomSwipeRefreshLayout.onRefreshComplete();
            return;
        }
        // Asks for the page after the last one received; mPage only grows when a page comes back
        // with rows.
        setPage(mMap, mPage);
        httpPost(mUrl, mMap, REQUEST_LOADING);
    }

    /** 刷新或加载的结果；isRefresh为true时是第一页（替换列表），否则追加 */
    public abstract void onRefreshCallback(CommonClass commonClass, boolean isRefresh);

    @Override
    public void filterClick() {
        // Filtering or sorting changes the result set, so the no-more-data mark left by the old
        // results is cleared.
        if (mCustomSwipeRefreshLayout != null) {
            mCustomSwipeRefreshLayout.setHaveMoreData();
        }
    }

    @Override
    public void sortClick(View v) {
        if (mCustomSwipeRefreshLayout != null) {
            mCustomSwipeRefreshLayout.setHaveMoreData();
        }
    }

    /** 回参data中的list（分页列表） */
    static JSONArray pageList(CommonClass commonClass) {
        // The data object is turned back into a string and parsed as a JSON object whose "list"
        // array is the page; missing data, a string that is not a JSON object, or a missing "list"
        // key each give null.
        if (commonClass.getData() == null) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(commonClass.getData().toString());
            return json == null ? null : json.getJSONArray("list");
        } catch (Exception e) {
            return null;
        }
    }

    /** 改写参数中的页号：顶层的page，或query/baseQuery里的page */
    @SuppressWarnings("unchecked")
    static void setPage(Map map, int page) {
        // Tries in order: an existing top-level "page", a nested "query" map, a nested "baseQuery"
        // map, otherwise adds a top-level "page". Example: {"query": {"page": 1}} with page 3
        // becomes {"query": {"page": 3}}; the map is changed in place.
        if (map.containsKey("page")) {
            map.put("page", page);
        } else if (map.get("query") instanceof Map) {
            ((Map) map.get("query")).put("page", page);
        } else if (map.get("baseQuery") instanceof Map) {
            ((Map) map.get("baseQuery")).put("page", page);
        } else {
            map.put("page", page);
        }
    }
}
