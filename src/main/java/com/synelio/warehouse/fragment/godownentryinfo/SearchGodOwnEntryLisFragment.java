/*
 * Search screen for storage entries: the typed text and the business unit ids from the arguments
 * are posted to the storage list endpoint, and the rows are shown under a spacer header.
 * onSearchKeyDown and onRefresh reset mPage to the first page and replace the rows, while onLoad
 * appends the page held in mPage. Every response comes back through onSuccess, keyed by request
 * code, and mPage moves forward only after a page that has rows. Tapping a row opens
 * GodOwnEntryListDetailFragment with that row's storageUkid.
 */
package com.synelio.warehouse.fragment.godownentryinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.MergeAdapterUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.godownentry.GodOwnEntryListAdapter;
import com.synelio.warehouse.bean.godownentry.GodOwnEntryListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在库详情列表页
 *
 */

public class SearchGodOwnEntryLisFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private ListView mListView;
    private MergeAdapter mergeAdapter = null;
    private GodOwnEntryListAdapter godOwnEntryListAdapter = null;
    private GodOwnEntryListBean godOwnEntryListBean;
    private List<GodOwnEntryListBean.GodOwnEntryListDetailBean> godOwnEntryListDetailBeanList;
    /**
     * Request codes tell onSuccess whether a response replaces the list (first page) or appends to
     * it (load more).
     */
    private static final int REQUEST_GET_WARSEHOUSE_INFO = 0;
    private static final int REQUEST_GET_WARSEHOUSE_LOAD_MORE = 1;
    private String mStorageNo;
    private String storageUkid;
    private View view;
    private List<String> businessUnitIdList;
    private String mSort;
    /**
     * Paging starts at page 1 with 20 rows per page; after a first search returns rows, mPage is
     * 2, so the next onLoad asks for page 2.
     */
    private static final int ENTRY_LIST_PAGE = 1;
    private static final int ENTRY_LIST_SIZE = 20;
    private int mPage = ENTRY_LIST_PAGE;

    @Override
    public View getSearchContentView() {
        view = View.inflate(getActivity(), R.layout.warehouse_godown_entrylist_search, null);
        return view;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both arguments are read once here and reused by getRequestMap on every search,
            // refresh and load.
            businessUnitIdList = (List<String>) bundle.getSerializable("businessUnitIdList");
            mSort = bundle.getString("orderBy");
        }
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.search_godownlist_swip_refresh);
        // The layout is disabled here, but its refresh and load listeners are still registered
        // below.
        mCustomSwipeRefreshLayout.setEnabled(false);
        mListView = (ListView) findView(view, R.id.search_godownlist_lv);

        setSearchHint(mActivity.getString(R.string.warehouse_entry_search));
        setSaveHis(true);

        // The adapter is given this same list, so the code below always clears and fills it in
        // place and then notifies; it is never reassigned.
        godOwnEntryListDetailBeanList = new ArrayList<>();

        mergeAdapter = new MergeAdapter();
        LinearLayout listview_head = MergeAdapterUtils.addLinearLayout(getActivity(), 10, R.color.common_color_c10_f5f5f5);
        mergeAdapter.addView(listview_head);
        godOwnEntryListAdapter = new GodOwnEntryListAdapter(mActivity, R.layout.warehouse_godown_entrylist_item, godOwnEntryListDetailBeanList);
        mergeAdapter.addAdapter(godOwnEntryListAdapter);
        mListView.setAdapter(mergeAdapter);
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        // A new search restarts from page 1 and remembers the text so that onRefresh and onLoad
        // repeat the same query.
        mPage = ENTRY_LIST_PAGE;
        mStorageNo = searchValue;
        String url = "router/api?method=storageInfo.getStorageList&version=1.0.0";
        httpPost(url, getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage, mStorageNo), REQUEST_GET_WARSEHOUSE_INFO, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_WARSEHOUSE_INFO:
                // Only code "0" counts as success; any other code shows the server's message
                // instead.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        if (godOwnEntryListDetailBeanList != null) {
                            // Clearing first makes a first-page response replace the earlier
                            // results rather than add to them.
                            godOwnEntryListDetailBeanList.clear();
                        }

                        godOwnEntryListBean = JSON.parseObject(commonClass.getData().toString(), GodOwnEntryListBean.class);
                        if (godOwnEntryListBean.getList() != null) {
                            godOwnEntryListDetailBeanList.addAll(godOwnEntryListBean.getList());
                        }
                        // Only a non-empty first page advances mPage; an empty result still
                        // notifies the adapter so the old rows disappear, then shows the empty
                        // view.
                        if (godOwnEntryListDetailBeanList != null && godOwnEntryListDetailBeanList.size() > 0) {
                            godOwnEntryListAdapter.notifyDataSetChanged();
                            mPage++;
                        } else {
                            godOwnEntryListAdapter.notifyDataSetChanged();
                            showEmptyResult("", false);
                        }

                        // The click listener is set again on each successful first-page response;
                        // isNotFastClick drops quick repeated taps.
                        godOwnEntryListAdapter.setOnListItemClick(new GodOwnEntryListAdapter.OnListItemClick() {
                            @Override
                            public void onItemClick(GodOwnEntryListBean.GodOwnEntryListDetailBean godOwnEntryListDetailBean) {
                                if (Common.getInstance().isNotFastClick() && godOwnEntryListBean != null) {
                                    GodOwnEntryListDetailFragment godOwnEntryDetailFragment = new GodOwnEntryListDetailFragment();
                                    // 传递参数
                                    storageUkid = godOwnEntryListDetailBean.getStorageUkid();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("storageUkid", storageUkid);
                                    godOwnEntryDetailFragment.setArguments(bundle);
                                    pushFragment(godOwnEntryDetailFragment, true);
                                }
                            }
                        });

                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;

            case REQUEST_GET_WARSEHOUSE_LOAD_MORE:
                // The loading indicator is stopped before the data is checked, so it stops even
                // when there is no data.
                mCustomSwipeRefreshLayout.onRefreshComplete();
                if (commonClass.getData() != null) {
                    godOwnEntryListBean = JSON.parseObject(commonClass.getData().toString(), GodOwnEntryListBean.class);
                    // An empty or missing page marks the end of the data and leaves mPage
                    // unchanged; otherwise the rows are appended and mPage moves on.
                    if (godOwnEntryListBean.getList() == null || godOwnEntryListBean.getList().isEmpty()) {
                        mCustomSwipeRefreshLayout.setNoMoreData();
                    } else {
                        godOwnEntryListDetailBeanList.addAll(godOwnEntryListBean.getList());
                        godOwnEntryListAdapter.notifyDataSetChanged();
                        mPage++;
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refreshing goes back to page 1 with the last search text, and the response takes the
        // replace path in onSuccess.
        mPage = ENTRY_LIST_PAGE;
        // 刷新mPage改为1请求
        String url = "router/api?method=storageInfo.getStorageList&version=1.0.0";
        httpPost(url, getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage, mStorageNo), REQUEST_GET_WARSEHOUSE_INFO);
    }

    @Override
    public void onLoad() {
        String url = "router/api?method=storageInfo.getStorageList&version=1.0.0";
        // mPage already points at the next page, because onSuccess advanced it after the last page
        // that had rows.
        httpPost(url, getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage, mStorageNo), REQUEST_GET_WARSEHOUSE_LOAD_MORE);
    }

    @Override
    protected void onFail(int code) {
        // Any failure stops the refresh or load indicator; mPage is not changed, so a retry asks
        // for the same page again.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }


    /**
     * Builds a nested body: paging and sort go under baseQuery, and the filters sit at the top
     * level with the unused ones set to null. For example, page 2 with search "A" gives buIds,
     * searchText "A", and baseQuery {page 2, size 20, orderBy mSort}. The sort comes from the
     * field, not a parameter.
     */
    private Map getRequestMap(List<String> businessUnitIdList, int size, int page, String storageNo) {

        Map baseQueryMap = new HashMap();
        baseQueryMap.put("page", page);
        baseQueryMap.put("size", size);
        baseQueryMap.put("orderBy", mSort);

        Map map = new HashMap();
        map.put("buId", null);
        map.put("buIds", businessUnitIdList);
        map.put("orgId", null);
        map.put("searchText", storageNo);
        map.put("status", null);
        map.put("stockUkid", null);
        map.put("baseQuery", baseQueryMap);
        return map;
    }

}
