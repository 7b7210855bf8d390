/*
 * Shows the detail list for one storage record, whose id comes from the fragment arguments,
 * fetched from storageInfo.getStorageDetailList and sorted by min_create_time. initView builds a
 * MergeAdapter holding a spacer header and a WarehouseListAdapter bound to a list this fragment
 * owns. requestDatas and the sort popup both post the same request built by getRequestMap, and
 * onSuccess refills that list in place and notifies the adapter. Tapping a row opens
 * WarehouseListDetailFragment, and the search button opens SearchWarehouseListFragment with the
 * current storageUkid and sort. mSort and mPosition keep the chosen sort, so later requests and
 * the popup reuse it.
 */
package com.synelio.warehouse.fragment.godownentryinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.tools.MergeAdapterUtils;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.godownentry.WarehouseListAdapter;
import com.synelio.warehouse.bean.godownentry.WarehouseListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 仓库列表 fragment
 */

public class WarehouseListFragment extends BaseTitleFragment {
    /**
     * Routes the list response to onSuccess; the first load and every re-sort use this same code,
     * so both go through the same refill path.
     */
    private static final int REQUEST_GET_WAREHOUSEENTRYLIST = 0x00;

    private MergeAdapter mergeAdapter = null;
    private ListView wareHouseListView;
    private WarehouseListAdapter warehouseListAdapter = null;
    private List<WarehouseListBean.WarehouseListDetailBean> warehouseListDetailBeanList;

    private WarehouseListBean warehouseListBean;
    /**
     * Stays null when no arguments were passed, and in that case null is sent as storageUkid in
     * every request.
     */
    private String storageUkid;
    /**
     * The "column direction" string sent as the sort parameter and forwarded to the search screen.
     */
    private String mSort;

    /**
     * Index of the sort row last picked in the popup; its starting value 0 matches the default
     * descending sort set in initView.
     */
    private int mPosition = 0;

    @Override
    public int getContentId() {
        return R.layout.warehouse_list;
    }

    @Override
    public void initView(View view) {
        //接收筛选的关联表UUID
        Bundle bundle = getArguments();
        if (bundle != null) {
            storageUkid = bundle.getString("storageUkid");
        }
        showSearch();
        showSort();
        // Must agree with popup position 0, so the first load and the popup's preselected row
        // describe the same order.
        mSort = "min_create_time desc";
        mergeAdapter = new MergeAdapter();
        wareHouseListView = (ListView) $(R.id.warehouse_list_ls);

        // The adapter keeps this same list instance, so onSuccess must clear and refill it rather
        // than assign a new list, or the adapter would keep showing old rows.
        warehouseListDetailBeanList = new ArrayList<>();
        // A spacer of height 10 added before the adapter, so it sits above the first row.
        LinearLayout listview_head = MergeAdapterUtils.addLinearLayout(getActivity(), 10, R.color.common_color_c10_f5f5f5);
        mergeAdapter.addView(listview_head);
        warehouseListAdapter = new WarehouseListAdapter(mActivity, R.layout.warehouse_list_item, warehouseListDetailBeanList);
        mergeAdapter.addAdapter(warehouseListAdapter);
        wareHouseListView.setAdapter(mergeAdapter);


    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_entryifo);
    }

    @Override
    public void requestDatas() {
        //获取仓库列表的接口
        httpPost("router/api?method=storageInfo.getStorageDetailList&version=1.0.0", getRequestMap(), REQUEST_GET_WAREHOUSEENTRYLIST, false, "");
    }

    private Map getRequestMap() {
        Map<String, Object> map = new HashMap();
        // searchText is always sent empty from this screen; only sort and storageUkid change
        // between requests.
        map.put("searchText", "");
        map.put("sort", mSort);
        map.put("storageUkid", storageUkid);
        return map;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_WAREHOUSEENTRYLIST:
                // Code "0" is treated as success; any other code shows the server's message as a
                // toast and leaves the list as it was.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        if (warehouseListDetailBeanList != null) {
                            // Clearing before parsing makes a re-sort replace the rows instead of
                            // appending them after the old ones.
                            warehouseListDetailBeanList.clear();
                        }
                        warehouseListBean = JSON.parseObject(commonClass.getData().toString(), WarehouseListBean.class);
                        if (warehouseListBean.getList() != null) {
                            warehouseListDetailBeanList.addAll(warehouseListBean.getList());
                        }
                        // With rows the adapter is refreshed; with none the empty view is shown
                        // instead.
                        if (warehouseListDetailBeanList != null && warehouseListDetailBeanList.size() > 0) {
                            warehouseListAdapter.notifyDataSetChanged();
                        } else {
                            showEmptyView();
                        }
                        // The click listener is set again on every successful response, and it
                        // reads storageUkid at click time rather than at the time it was set.
                        warehouseListAdapter.setOnListItemClick(new WarehouseListAdapter.OnListItemClick() {
                            @Override
                            public void onItemClick(WarehouseListBean.WarehouseListDetailBean mDataDetail) {
                                // A tap only opens the detail screen when Common's isNotFastClick
                                // check passes.
                                if (Common.getInstance().isNotFastClick()) {
                                    if (warehouseListBean != null) {
                                        WarehouseListDetailFragment warehouseListDetailFragment = new WarehouseListDetailFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("itemUkid", mDataDetail.getItemUkid());
                                        bundle.putString("storageUkid", storageUkid);
                                        warehouseListDetailFragment.setArguments(bundle);
                                        pushFragment(warehouseListDetailFragment, true);

                                    }
                                }
                            }
                        });
                    }

                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    public void searchClick() {
        SearchWarehouseListFragment fragment = new SearchWarehouseListFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("storageUkid", storageUkid);
        mBundle.putString("sort", mSort);
        fragment.setArguments(mBundle);
        pushFragment(fragment, true);
    }

    @Override
    public void sortClick(View anchorView) {
        super.sortClick(anchorView);
        // The popup opens only while this fragment is on top of the stack, so a sort tap made
        // while a pushed search or detail screen is showing does not open it here.
        if (peekFragment() instanceof WarehouseListFragment) {
            showSortPopWindow(anchorView);
        }
    }


    public void showSortPopWindow(View anchorView) {

        ArrayList<String> sortDataList = new ArrayList<>();
        sortDataList.add(getString(R.string.sort_by_from_near_to_far));
        sortDataList.add(getString(R.string.sort_by_from_far_to_near));

        // Passing mPosition marks the previously chosen row when the popup opens.
        PopListXYUtils.showUpRightListPop(anchorView, getActivity(), sortDataList, mPosition, true, 130, 0, 4, -5,
                new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        mPosition = position;
                        // Row 0 gives "min_create_time desc" and row 1 gives "min_create_time
                        // asc"; any other index falls back to desc.
                        switch (position) {
                            //大到小
                            case 0:
                                mSort = "min_create_time desc";
                                break;
                            //小到大
                            case 1:
                                mSort = "min_create_time asc";
                                break;
                            default:
                                mSort = "min_create_time desc";
                                break;
                        }
                        // Re-fetches with the new sort under the same request code, so onSuccess
                        // clears the list and refills it in the new order.
                        httpPost("router/api?method=storageInfo.getStorageDetailList&version=1.0.0", getRequestMap(), REQUEST_GET_WAREHOUSEENTRYLIST, false, "");

                    }
                });
    }

}
