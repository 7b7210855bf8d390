/*
 * Base for horizontal list screens that page through server results with pull-to-refresh and
 * load-more. A subclass starts by calling httpPost(url, map), which stores the url and parameter
 * map. onRefresh and onLoad then rewrite the "page" value in that same map and resend it. Replies
 * are told apart by the three request tags. Each reply with rows updates mPage and hands the
 * result to onRefreshCallback. A reply without rows shows the empty view or marks the end of data.
 */
package com.synelio.warehouse.fragment.tally;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.R;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;

import java.util.Map;

/**
 * Subclasses supply onRefreshCallback. The url and map must be stored through httpPost(url, map)
 * before any refresh or load, since both reuse mMap.
 */
public abstract class BaseHorizontalRefreshFragment extends BaseHorScreenFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {
    /**
     * 加载更多
     */
    protected static final int REQUEST_LOADING = 0;
    /**
     * 刷新
     */
    protected static final int REQUEST_REFRESH = 1;
    /**
     * 第一次加载
     */
    protected static final int REQUEST_FIRST = 2;
    /**
     * 下拉刷新
     */
    protected CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    /**
     * ListView
     */
    protected ListView mListView;
    /**
     * 页号
     */
    protected int mPage = 1;
    /**
     * 请求第一页要传入的参数
     */
    protected Map mMap;

    /**
     * 请求第一页的url
     */
    protected String mUrl;
    /**
     * 数据源
     */
    protected MergeAdapter mMergeAdapter;
    /**
     * 每页加载多少条
     */
    protected int mPageSizi = 20;

    @Override
    public int getContentId() {
        return R.layout.fragment_base_swiperefresh;
    }

    /**
     * 判断是否显示加载动画
     *
     * @return 返回true显示
     */
    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void initView(View view) {

        //顶部灰色部分
        TextView tv = new TextView(mActivity);
        // A 10dp grey spacer added first to the merge adapter, so it sits above any content added
        // later.
        tv.setHeight(ConvertUtils.dip2px(mActivity, 10));
        tv.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));

        mMergeAdapter = new MergeAdapter();
        mMergeAdapter.addView(tv);

        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.csfl_refresh);
        mListView = (ListView) findView(view, R.id.lv_goods);
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
    }

    /**
     * @param url 请求的url
     * @param map 请求的参数
     */
    protected void httpPost(String url, Object map) {
        // Keeps the map itself, not a copy, so later page rewrites change the caller's map too.
        mMap = (Map) map;
        mUrl = url;
        // Tagged REQUEST_FIRST so onSuccess applies the first-load branch.
        httpPost(url, mMap, REQUEST_FIRST, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Stops the refresh indicator for every reply tag before the tag is examined.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (what) {
            case REQUEST_LOADING:
                if (commonClass != null) {
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        JSONObject json = JSON.parseObject(commonClass.getData().toString());
                        JSONArray jsonArray = json.getJSONArray("list");
                        Integer page = json.getInteger("page");

                        if (jsonArray != null && jsonArray.size() > 0) {
                            // mPage becomes the next page to ask for: a reply reporting page 3
                            // sets mPage to 4, which the next onLoad sends.
                            mPage = page + 1;
                            //刷新布局
                            onRefreshCallback(commonClass, false);
                            // A short page means the end of data: 12 rows against a page size of
                            // 20 disables load-more. Exactly 20 rows leaves it on, so one more
                            // request returns no rows and disables it then.
                            if (jsonArray.size() < mPageSizi) {
                                mCustomSwipeRefreshLayout.setNoMoreData();
                            }
                        } else if (jsonArray == null || jsonArray.size() == 0) {
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        }
                    } else {
                        toast(commonClass.getMsg());
                    }
                } else {
                    toast("服务器异常");
                }
                break;
            case REQUEST_FIRST:
                // Unlike the other branches, this one reads the data without checking the reply or
                // its code.
                JSONObject json = JSON.parseObject(commonClass.getData().toString());
                JSONArray jsonArray = json.getJSONArray("list");
                if (jsonArray != null && jsonArray.size() > 0) {
                    Integer page = json.getInteger("page");
                    mPage = page + 1;
                    //刷新布局
                    onRefreshCallback(commonClass, true);
                } else if (jsonArray == null || jsonArray.size() == 0) {
                    // A first load with no rows shows the empty view instead of calling the
                    // subclass.
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showEmptyView(false);
                }
                break;
            //刷新
            case REQUEST_REFRESH:
                if (commonClass != null) {
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        JSONObject json2 = JSON.parseObject(commonClass.getData().toString());
                        JSONArray jsonArrayRefresh = json2.getJSONArray("list");
                        Integer page = json2.getInteger("page");

                        // A refresh that returns no rows shows the empty view, as the first load does.
                        if (jsonArrayRefresh != null && jsonArrayRefresh.size() > 0) {
                            mPage = page + 1;
                            mLoadingView.setVisibility(View.GONE);
                            onRefreshCallback(commonClass, true);
                        } else if (jsonArrayRefresh == null || jsonArrayRefresh.size() == 0) {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        }
                    } else {
                        toast(commonClass.getMsg());
                    }
                } else {
                    toast("服务器异常");
                }
                break;
        }
    }

    @Override
    protected void onFail(int inWhat) {
        // Only the indicator is stopped on failure; mPage and the map keep their values, so a
        // retry asks for the same page.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        // Looks for the page key at the top level first, then inside a nested "query" map, then
        // inside "baseQuery". Only the first match is reset to 1.
        if (mMap.containsKey("page")) {
            mMap.put("page", 1);
        } else if (mMap.containsKey("query")) {
            Map map = (Map) mMap.get("query");
            map.put("page", 1);
        } else if (mMap.containsKey("baseQuery")) {
            Map map = (Map) mMap.get("baseQuery");
            map.put("page", 1);
        } else {
            // When no location matches, the request is still sent with the map unchanged.
            LogUtils.showInfoLog("入参格式不规范");
        }

        // mPage is not reset here; it is set again from the page number in the reply.
        httpPost(mUrl, mMap, REQUEST_REFRESH);
    }

    @Override
    public void onLoad() {
        if (mMap.containsKey("page")) {
            // Sends the page computed from the last reply, using the same key search order as
            // onRefresh.
            mMap.put("page", mPage);
        } else if (mMap.containsKey("query")) {
            Map map = (Map) mMap.get("query");
            map.put("page", mPage);
        } else if (mMap.containsKey("baseQuery")) {
            Map map = (Map) mMap.get("baseQuery");
            map.put("page", mPage);
        } else {
            LogUtils.showInfoLog("入参格式不规范");
        }

        httpPost(mUrl, mMap, REQUEST_LOADING);
    }

    /**
     * 下拉刷新成功回调
     *
     * @param commonClass：请求成功回参.
     * @param isRefresh：true
     *            刷新回调.
     */
    public abstract void onRefreshCallback(CommonClass commonClass, boolean isRefresh);

    @Override
    public void filterClick() {
        // A new filter means a new list, so load-more is turned back on after an earlier
        // setNoMoreData.
        mCustomSwipeRefreshLayout.setHaveMoreData();
    }

    @Override
    public void sortClick(View v) {
        super.sortClick(v);
        // Re-enables load-more for the same reason as filterClick, after the base sort handling
        // runs.
        mCustomSwipeRefreshLayout.setHaveMoreData();
    }
}
