/*
 * Search screen for the items held in one storage: storageUkid and sort come from the arguments
 * and are posted with the typed text to the storage detail list endpoint. Each successful response
 * replaces the whole list, because this screen has no paging. Tapping a row opens
 * WarehouseListDetailFragment with that row's itemUkid and this screen's storageUkid. initView
 * must run before a search, since it reads the arguments and builds the list that onSuccess fills.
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
import com.synelio.common.tools.MergeAdapterUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.godownentry.WarehouseListAdapter;
import com.synelio.warehouse.bean.godownentry.WarehouseListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在库数量列表页
 *
 */

public class SearchWarehouseListFragment extends BaseSearchFragment {
    private ListView mListView;
    private MergeAdapter mergeAdapter = null;
    private WarehouseListAdapter warehouseListAdapter = null;
    private WarehouseListBean warehouseListBean;
    private List<WarehouseListBean.WarehouseListDetailBean> warehouseListDetailBeanList;
    /**
     * The only request code here; onSuccess handles nothing else.
     */
    private static final int REQUEST_GET_WARSEHOUSE_INFO = 0;
    private String mStorageNo;
    private String storageUkid;
    private View view;
    private String mSort;

    @Override
    public View getSearchContentView() {
        view = View.inflate(getActivity(), R.layout.warehouse_list_search, null);
        return view;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The sort argument is read under the key "sort", and the key is passed on unchanged
            // in the request body.
            storageUkid = bundle.getString("storageUkid");
            mSort = bundle.getString("sort");
        }
        mListView = (ListView) findView(view, R.id.search_warehouselist_lv);

        setSearchHint(mActivity.getString(R.string.warehouse_entry_house_search));
        setSaveHis(true);

        // The adapter shares this list, so results are cleared and added in place and then
        // notified.
        warehouseListDetailBeanList = new ArrayList<>();

        mergeAdapter = new MergeAdapter();
        LinearLayout listview_head = MergeAdapterUtils.addLinearLayout(getActivity(), 10, R.color.common_color_c10_f5f5f5);
        mergeAdapter.addView(listview_head);
        warehouseListAdapter = new WarehouseListAdapter(mActivity, R.layout.warehouse_list_item, warehouseListDetailBeanList);
        mergeAdapter.addAdapter(warehouseListAdapter);
        mListView.setAdapter(mergeAdapter);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        // The search text is kept in a field so that getRequestMap can read it; there is no page
        // to reset.
        mStorageNo = searchValue;
        String url = "router/api?method=storageInfo.getStorageDetailList&version=1.0.0";
        httpPost(url, getRequestMap(mStorageNo), REQUEST_GET_WARSEHOUSE_INFO, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_WARSEHOUSE_INFO:
                // Code "0" means success; any other code shows the server message.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        if (warehouseListDetailBeanList != null) {
                            // Clearing before adding makes every response replace the previous
                            // results.
                            warehouseListDetailBeanList.clear();
                        }

                        warehouseListBean = JSON.parseObject(commonClass.getData().toString(), WarehouseListBean.class);
                        if (warehouseListBean.getList() != null) {
                            warehouseListDetailBeanList.addAll(warehouseListBean.getList());
                        }
                        // An empty result still notifies the adapter so the old rows are removed,
                        // then shows the empty view.
                        if (warehouseListDetailBeanList != null && warehouseListDetailBeanList.size() > 0) {
                            warehouseListAdapter.notifyDataSetChanged();
                        } else {
                            warehouseListAdapter.notifyDataSetChanged();
                            showEmptyResult("", false);
                        }

                        // The listener is set again after each successful response; quick repeated
                        // taps and null rows are ignored.
                        warehouseListAdapter.setOnListItemClick(new WarehouseListAdapter.OnListItemClick() {
                            @Override
                            public void onItemClick(WarehouseListBean.WarehouseListDetailBean warehouseListDetailBean) {
                                if (Common.getInstance().isNotFastClick() && warehouseListDetailBean != null) {
                                    WarehouseListDetailFragment warehouseListDetailFragment = new WarehouseListDetailFragment();
                                    // 传递参数
                                    Bundle bundle = new Bundle();
                                    bundle.putString("itemUkid", warehouseListDetailBean.getItemUkid());
                                    // storageUkid comes from this screen's arguments, not from the
                                    // row; only itemUkid is taken from the tapped row.
                                    bundle.putString("storageUkid", storageUkid);
                                    warehouseListDetailFragment.setArguments(bundle);
                                    pushFragment(warehouseListDetailFragment, true);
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

    /**
     * Flat body with the search text, the sort and the storage id; for a search of "A" it gives
     * searchText "A", sort mSort and storageUkid from the arguments.
     */
    private Map getRequestMap(String storageNo) {
        Map map = new HashMap();
        map.put("searchText", storageNo);
        map.put("sort", mSort);
        map.put("storageUkid", storageUkid);
        return map;
    }

}
