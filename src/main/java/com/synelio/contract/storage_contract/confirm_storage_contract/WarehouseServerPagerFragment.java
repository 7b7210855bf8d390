/*
 * Lists a contract's warehouse service items. requestDatas reads contractUkid and whTemplateUkid
 * from the arguments and requests page 1, and a pull refresh repeats that same request.
 * onLoadSuccess passes the items and both ids to setData, which builds
 * WarehouseServerDetailsFragment pages with page size 10.
 */
package com.synelio.contract.storage_contract.confirm_storage_contract;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.contract.bean.storage_contract_bean.WarehouseServerBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 类名描述：仓储服务页面
 */

public class WarehouseServerPagerFragment extends CommonBasePagerFragment {
    private static final int LOAD_WAREHOUSE_SERVER_CONTENT = 1;
    private long contractUkid;
    private long whTemplateUkid;

    @Override
    public void requestDatas() {
        super.requestDatas();
        Bundle bundle = getArguments();
        // Bundle.getLong returns 0 for a missing key, so both ids fall back to 0.
        contractUkid = bundle.getLong("contractUkid");
        whTemplateUkid = bundle.getLong("whTemplateUkid");
        requestHttp();
    }

    @Override
    public void onDownPull() {

    }

    public void requestHttp() {
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", contractUkid);
        // Only contractUkid is sent; whTemplateUkid goes to the detail pages instead. Size "10"
        // matches the page size given to setData.
        map.put("operateType", "2");
        map.put("page", "1");
        map.put("size", "10");
        loadData("router/api?method=warehouseContract.getWarehouseServiceItem&version=1.0.0", map, LOAD_WAREHOUSE_SERVER_CONTENT);
    }

    @Override
    public void setTitle() {
        super.setTitle();
        mActivity.setTitle(R.string.contract_storage_service_content);
    }

    @Override
    public void onRefreshListener() {
        // 下拉刷新
        requestHttp();
    }


    @Override
    public void onLoadSuccess(String data, int what) {
        if (data == null) {
            mStateLayout.showEmptyView(true);
        } else {
            WarehouseServerBean dataBean = JSON.parseObject(data, WarehouseServerBean.class);
            ArrayList<WarehouseServerBean.ListBean> list = dataBean.getList();
            int total = dataBean.getTotal();
            Bundle bundle = new Bundle();
            bundle.putLong("contractUkid", contractUkid);
            bundle.putLong("whTemplateUkid", whTemplateUkid);
            try {
                // Any exception while building the pages shows the system view instead of the
                // list.
                setData(total, 10, WarehouseServerDetailsFragment.class.getName(), bundle, list);
            } catch (Exception e) {
                e.printStackTrace();
                mStateLayout.showSystemView(true);
            }
        }
    }

    @Override
    public void onLoadError(String errorInfo) {

    }

}
