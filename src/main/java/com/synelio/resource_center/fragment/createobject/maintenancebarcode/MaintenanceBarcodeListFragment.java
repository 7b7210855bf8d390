/*
 * Lists one owner's items whose material codes can be maintained, with paging, search and a brand
 * filter drawer. loadDatas takes the owner id from the task bean, and requestDatas posts the
 * first-page query of 20 items. The first refresh with no filters loaded also fetches the brands,
 * which fill a multi-select drawer. Choices from the drawer come back as
 * DrawerMultipleCompleteEvent and rerun the query from page 1. Tapping an item opens
 * BarCodeInputFragment, and BackReFrashBean reloads the list.
 */
package com.synelio.resource_center.fragment.createobject.maintenancebarcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseSwipeRefreshFragment;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.DrawerMultipleCompleteEvent;
import com.synelio.common.fragment.DeskDrawerMultipleFragment;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.batch.ManagementCodeAdapter;
import com.synelio.resource_center.bean.batch.BackReFrashBean;
import com.synelio.resource_center.bean.batch.BatchListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 维护料箱编码列表
 */
@Route(path = "/ResourceCenter/MaintenanceBarcodeListFragment")
public class MaintenanceBarcodeListFragment extends BaseSwipeRefreshFragment implements ManagementCodeAdapter.OnItemClickListener {
    private static final int GET_BRANDS = 3;
    private String mBusinessId;
    private ManagementCodeAdapter mCodeAdapter;
    private List<FilterBean> mFilterList;
    /**
     * Brand names picked in the drawer, cleared and refilled on each completion event.
     */
    private ArrayList<String> filterTagList = new ArrayList<>();

    /**
     * Backing list shared with the adapter. A refresh replaces its contents and load-more appends
     * to it.
     */
    private ArrayList<BatchListBean.ListBean> mDataList = new ArrayList<>();

    @Override
    public CharSequence getTitle() {
        return getString(R.string.maintenance_barcode_list);
    }

    @Override
    protected void loadDatas() {
        mFilterList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments or a task bean, mBusinessId stays null and every request is sent
            // with a null owner.
            CardDeskFunctionResponseBean.TaskBean mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (mBean != null) {
                mBusinessId = mBean.getBusinessId();
            }
        }
    }

    @Override
    public void requestDatas() {
        Map<String, Object> reqParamMap = new HashMap<>();
        Map<String, Object> baseQueryMap = new HashMap<>();
        baseQueryMap.put("page", 1);
        baseQueryMap.put("size", 20);
        reqParamMap.put("ownerUkid", mBusinessId);
        // Null brand and search values make the first load unfiltered.
        reqParamMap.put("brandInfoList", null);
        reqParamMap.put("searchValue", null);
        reqParamMap.put("baseQuery", baseQueryMap);
        httpPost("router/api?method=CreateMaterialCode.getItemInfoByBrandAndUkidWithMaterialCodeList&version=1.0.0", reqParamMap);
    }

    private void getBrands() {
        Map<String, Object> reqParamMap = new HashMap<>();
        reqParamMap.put("ownerUkid", mBusinessId);
        httpPost("router/api?method=relation.getBrands&version=1.0.0", reqParamMap, GET_BRANDS);
    }

    @Override
    public void onRefreshCallback(CommonClass responseBean, boolean isRefresh) {
        showSearch();
        showFilter();
        BatchListBean data = JSON.parseObject(responseBean.getData().toString(), BatchListBean.class);
        List<BatchListBean.ListBean> batchListBeen = data.getList();
        if (isRefresh) {
            mDataList.clear();
            mDataList.addAll(batchListBeen);
            // Brands are requested only while the filter list is empty, so they are fetched again
            // on later refreshes only if the last reply added none.
            if (mFilterList == null || mFilterList.isEmpty()) {
                getBrands();
            }
            // A refresh builds a new adapter and a new MergeAdapter with a 10 dp header row.
            // Load-more only appends and notifies the existing MergeAdapter.
            mCodeAdapter = new ManagementCodeAdapter(mActivity, mDataList);
            mCodeAdapter.setOnItemClickListener(this);
            TextView headerView = new TextView(mActivity);
            headerView.setHeight(ConvertUtils.dip2px(mActivity, 10));
            headerView.setBackgroundColor(getResources().getColor(com.synelio.common.R.color.common_color_c10_f5f5f5));
            mMergeAdapter = new MergeAdapter();
            mMergeAdapter.addView(headerView);
            mMergeAdapter.addAdapter(mCodeAdapter);
            // 加入适配器
            mListView.setAdapter(mMergeAdapter);
        } else {
            mDataList.addAll(batchListBeen);
            mMergeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void filterClick() {
        if (peekFragment() instanceof MaintenanceBarcodeListFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    public void searchClick() {
        SearchBarcodeListFragment searchBarcodeListFragment = new SearchBarcodeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("businessId", mBusinessId);
        searchBarcodeListFragment.setArguments(bundle);
        pushFragment(searchBarcodeListFragment, true);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        super.onSuccess(commonClass, what);
        switch (what) {
            case GET_BRANDS:
                // When the code is not "0", the filter list is left unchanged but the drawer is
                // still built from it. A null array returns before the drawer is built.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    JSONArray jsonArray = JSON.parseArray(commonClass.getData().toString());
                    if (jsonArray == null) {
                        return;
                    }
                    mFilterList.clear();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Each element must be a string brand name. Every brand starts unselected.
                        mFilterList.add(new FilterBean(false, (String) jsonArray.get(i)));
                    }
                }
                DeskDrawerMultipleFragment deskDrawerMultipleFragment = DeskDrawerMultipleFragment.newInstance(getString(R.string.res_center_paste_tag_filter_brand), mFilterList, 1);
                ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
                ((BaseCardDeskActivity) mActivity).disableDrawerLayout();
                break;
        }
    }

    public void onEventMainThread(DrawerMultipleCompleteEvent event) {
        if (event != null) {
            // A null or empty list is ignored, so the current query is kept.
            if (event.getList() != null && !event.getList().isEmpty()) {
                List<FilterBean> filterBeanList = event.getList();
                filterTagList.clear();
                for (FilterBean filterBean : filterBeanList) {
                    if (filterBean.isSelect()) {
                        filterTagList.add(filterBean.getText());
                    }
                }
                // Edits the stored request map in place: it sets the selected brands and resets
                // the page to 1 so that filtered results start from the first page.
                mMap.put("brandInfoList", filterTagList);
                ((Map) mMap.get("baseQuery")).put("page", 1);
                httpPost(mUrl, mMap);
            }
        }
    }

    @Override
    public void itemClickListener(BatchListBean.ListBean listBean) {
        BarCodeInputFragment barCodeInputFragment = new BarCodeInputFragment();
        Bundle bundle = new Bundle();
        // Uses the "data" and "businessId" keys that BarCodeInputFragment reads in initView.
        bundle.putParcelable("data", listBean);
        bundle.putString("businessId", mBusinessId);
        barCodeInputFragment.setArguments(bundle);
        pushFragment(barCodeInputFragment, true);
    }

    public void onEventMainThread(BackReFrashBean event) {
        // Reloads the first page after a save is followed by "continue" on the result screen.
        requestDatas();
    }
}
