/*
 * Shows one page of warehouse service items in a single-column list with dividers, created by
 * WarehouseServerPagerFragment through setData. initData receives the page's items plus the
 * contract and template ids from the pager's bundle. loadDetails requests page 1 of service items,
 * and loadSuccess replaces the items and rebuilds the adapter. The adapter is built only in
 * measuedSuccess, which needs a height, so the last height is kept in mHeight for rebuilding after
 * a load.
 */
package com.synelio.contract.storage_contract.confirm_storage_contract;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.adapter.storage_contract_adapter.WarehouseServerRecycleAdapter;
import com.synelio.contract.bean.storage_contract_bean.WarehouseServerBean;
import com.synelio.contract.common.SimpleDividerItemDecoration;
import com.synelio.contract.orders.CommonBasePagerDetailsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 类名描述：仓储服务列表页
 */

public class WarehouseServerDetailsFragment extends CommonBasePagerDetailsFragment {
    private static final int LOAD_WAREHOUSE_SERVER_CONTENT = 1;
    private long contractUkid;
    private long whTemplateUkid;
    private ArrayList<WarehouseServerBean.ListBean> mDataList;
    /**
     * The last height given to measuedSuccess; it stays 0 if a load succeeds before any
     * measurement.
     */
    private int mHeight;

    @Override
    protected void loadSuccess(String data, int what) {
        if (data == null) {
            mStateLayout.showEmptyView(true);
        } else {
            WarehouseServerBean dataBean = JSON.parseObject(data, WarehouseServerBean.class);
            mDataList = dataBean.getList();
            // Reuses the stored height, because a reload brings no new measurement.
            measuedSuccess(mHeight);
        }
    }

    @Override
    protected void loadError(String errorInfo) {
        ToastUtils.showToast(errorInfo);
    }


    @Override
    protected void initData(ArrayList<? extends Parcelable> list, Bundle arg) {
        contractUkid = arg.getLong("contractUkid");
        whTemplateUkid = arg.getLong("whTemplateUkid");
        // The list is cast without checking; the pager fills it from
        // WarehouseServerBean.getList().
        mDataList = (ArrayList<WarehouseServerBean.ListBean>) list;
        addItemDecorationAndLayoutManager(new SimpleDividerItemDecoration(mActivity, 1), new GridLayoutManager(mActivity, 1));
    }

    @Override
    protected void loadDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", contractUkid);
        map.put("whTemplateUkid", whTemplateUkid);
        // Unlike the pager's request, this one also sends whTemplateUkid; operateType "2", page
        // "1" and size "10" are fixed.
        map.put("operateType", "2");
        map.put("page", "1");
        map.put("size", "10");
        loadData("router/api?method=warehouseContract.getWarehouseServiceItem&version=1.0.0", map, LOAD_WAREHOUSE_SERVER_CONTENT);
    }

    @Override
    protected void measuedSuccess(int height) {
        mHeight = height;
        WarehouseServerRecycleAdapter mAdapter = new WarehouseServerRecycleAdapter(height, mActivity, mDataList);
        mRvContent.setAdapter(mAdapter);
    }
}
