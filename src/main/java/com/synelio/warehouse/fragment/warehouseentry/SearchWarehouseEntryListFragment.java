/*
 * Lets the user search warehouse entry orders by order number and pages through the results twenty
 * at a time. A search or a pull-to-refresh resets the page to 1 and posts a filter request, and
 * its reply replaces the list. Scrolling to the end posts the same request for the current page,
 * and its reply is appended to the list. mPage always holds the next page to fetch and is
 * incremented after each non-empty reply. Tapping a row opens WarehouseEntryDetailFragment with
 * that row's registration ukid.
 */
package com.synelio.warehouse.fragment.warehouseentry;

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
import com.synelio.warehouse.adapter.warehouseentry.WarehouseEntryListAdapter;
import com.synelio.warehouse.bean.warehouseentrys.WarehouseEntryListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchWarehouseEntryListFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout
        .OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;

    private ListView mListView;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<WarehouseEntryListBean.WarehouseEntryListDetailBean> warehouseEntryListDetailBeanList;

    private WarehouseEntryListAdapter warehouseEntryListAdapter;

    /**
     * Combines a spacer header view with the entry adapter, so the spacer sits above the rows.
     */
    private MergeAdapter mergeAdapter = null;

    /**
     * 每页的大小
     **/
    private static final int ENTRY_LIST_SIZE = 20;

    /**
     * 初始化页是1
     **/
    private static final int ENTRY_LIST_PAGE = 1;

    /**
     * 当前请求页码
     */
    private int mPage = ENTRY_LIST_PAGE;


    /**
     * 入库单列表数据
     **/
    private WarehouseEntryListBean warehouseEntryListBean;


    /**
     * 根据搜索获取入库单的List
     */
    private static final int REQUEST_GET_WARSEHOUSE_INFO = 0;

    /**
     * 底下加载更多list
     */
    private static final int REQUEST_GET_WARSEHOUSE_LOAD_MORE = 1;

    /**
     * Root view inflated in getSearchContentView; initView looks up its children in it, so it
     * relies on getSearchContentView having run first.
     */
    private View view;

    /**
     * 当前搜索的单号
     **/
    private String mStorageNo;

    /**
     * Read from the "businessUnitIdList" argument and sent unchanged with every page request.
     */
    private List<String> businessUnitIdList;

    @Override
    public View getSearchContentView() {
        view = View.inflate(getActivity(), R.layout.warehouse_entry_list_fragment_search, null);
        return view;
    }

    @Override
    public void initView() {
        businessUnitIdList = (List<String>) getArguments().getSerializable("businessUnitIdList");
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id
                .search_warsehouse_swip_refresh);
        // Disabled here, although the refresh and load listeners are still registered further
        // down.
        mCustomSwipeRefreshLayout.setEnabled(false);
        mListView = (ListView) findView(view, R.id.search_warsehouse_lv);
        setSearchHint("输入要查看的单号搜索");

        warehouseEntryListDetailBeanList = new ArrayList<>();
        mergeAdapter = new MergeAdapter();
        LinearLayout listview_head = MergeAdapterUtils.addLinearLayout(getActivity(), 10,
                R.color.common_color_c10_f5f5f5);
        mergeAdapter.addView(listview_head);
        warehouseEntryListAdapter = new
                WarehouseEntryListAdapter(mActivity,
                R.layout.warehouse_entry_list_item, warehouseEntryListDetailBeanList);
        mergeAdapter.addAdapter(warehouseEntryListAdapter);
        mListView.setAdapter(mergeAdapter);

        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);

    }

    @Override
    public void requestDatas() {
        // Only delegates to the base class; searching starts from onSearchKeyDown.
        super.requestDatas();
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        // A new search starts again at page 1 and stores the term, so later refresh and load
        // requests reuse it.
        mPage = ENTRY_LIST_PAGE;
        mStorageNo = searchValue;
        httpPost("router/api?method=swStorageEnregisterService.filter&version=1.0.0",
                getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage, mStorageNo), REQUEST_GET_WARSEHOUSE_INFO,
                false, "");


    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_WARSEHOUSE_INFO:
                // Refresh replies share this request code, so the spinner is stopped only if a
                // refresh is in progress.
                if (mCustomSwipeRefreshLayout.isRefreshing()) {
                    mCustomSwipeRefreshLayout.onRefreshComplete();
                }
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        // The list is cleared only when the reply carries data, so a success reply
                        // with null data leaves the previous rows on screen.
                        if (warehouseEntryListDetailBeanList != null) {
                            warehouseEntryListDetailBeanList.clear();
                        }
                        warehouseEntryListBean = JSON.parseObject(commonClass.getData().toString(),
                                WarehouseEntryListBean.class);
                        if (warehouseEntryListBean.getList() != null) {
                            warehouseEntryListDetailBeanList.addAll(warehouseEntryListBean.getList());
                        }
                        if (warehouseEntryListDetailBeanList != null && warehouseEntryListDetailBeanList
                                .size() > 0) {
                            warehouseEntryListAdapter.notifyDataSetChanged();
                            // After a non-empty first page, mPage goes from 1 to 2, so the next
                            // onLoad asks for page 2.
                            mPage++;
                        } else {
                            warehouseEntryListAdapter.notifyDataSetChanged();
                            // An empty result shows the empty view and leaves mPage at 1.
                            showEmptyResult("", false);
                        }
                        // The click listener is set again after each successful search reply; the
                        // row object passed in supplies the ukid.
                        warehouseEntryListAdapter.setOnListItemClick(new WarehouseEntryListAdapter
                                .OnListItemClick() {
                            @Override
                            public void onItemClick(WarehouseEntryListBean
                                                            .WarehouseEntryListDetailBean
                                                            warehouseEntryListDetailBean) {
                                // Ignores taps that come too quickly after the last one, so the
                                // detail page is not opened twice.
                                if (Common.getInstance().isNotFastClick()) {
                                    if (warehouseEntryListBean != null) {
                                        WarehouseEntryDetailFragment warehouseEntryDetailFragment =
                                                new WarehouseEntryDetailFragment();
                                        String storageUkid = warehouseEntryListDetailBean
                                                .getStorageRegistrationUkid();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("storageRegistrationUkid", storageUkid);
                                        warehouseEntryDetailFragment.setArguments(bundle);
                                        pushFragment(warehouseEntryDetailFragment, true);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;

            case REQUEST_GET_WARSEHOUSE_LOAD_MORE:
                // Load-more replies always stop the loading indicator; the reply code is not
                // checked, only whether data is present.
                mCustomSwipeRefreshLayout.onRefreshComplete();

                if (commonClass.getData() != null) {
                    warehouseEntryListBean = JSON.parseObject(commonClass.getData().toString(),
                            WarehouseEntryListBean.class);
                    if (warehouseEntryListBean.getList() != null && !warehouseEntryListBean
                            .getList().isEmpty()) {
                        warehouseEntryListDetailBeanList.addAll(warehouseEntryListBean.getList());
                        warehouseEntryListAdapter.notifyDataSetChanged();
                        mPage++;
                    } else {
                        // An empty or missing page marks the end of the list and leaves mPage
                        // unchanged.
                        mCustomSwipeRefreshLayout.setNoMoreData();
                    }
                }
                break;

        }

    }

    @Override
    public void onRefresh() {
        // Refresh goes back to page 1 with the stored search term, and its reply goes through the
        // search branch, which replaces the list.
        mPage = ENTRY_LIST_PAGE;
        httpPost("router/api?method=swStorageEnregisterService.filter&version=1" +
                ".0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage, mStorageNo),
                REQUEST_GET_WARSEHOUSE_INFO);
    }

    @Override
    public void onLoad() {
        // Uses mPage as it stands, with no reset; after two loaded pages it asks for page 3.
        httpPost("router/api?method=swStorageEnregisterService.filter&version=1.0.0",
                getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage, mStorageNo),
                REQUEST_GET_WARSEHOUSE_LOAD_MORE);
    }

    @Override
    protected void onFail(int code) {
        // Any failed request stops the refresh and load indicators.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }


    /**
     * 拼装请求入库单分页数据
     *
     * @param businessUnitIdList
     * @param size
     * @param page
     * @param storageNo
     */
    private Map getRequestMap(List<String> businessUnitIdList, int size, int page, String
            storageNo) {

        // Builds {businessUnitIdList, baseQuery: {page, size, params: {outOrderNo}}}; for example,
        // a second page with the term "A1" sends page 2, size 20 and outOrderNo "A1".
        Map baseQueryMap = new HashMap();
        baseQueryMap.put("page", page);
        baseQueryMap.put("size", size);

        Map paramsMap = new HashMap();
        paramsMap.put("outOrderNo", storageNo);
        baseQueryMap.put("params", paramsMap);

        Map<String, Object> map = new HashMap<>();

        map.put("businessUnitIdList", businessUnitIdList);
        map.put("baseQuery", baseQueryMap);
        return map;
    }

}
