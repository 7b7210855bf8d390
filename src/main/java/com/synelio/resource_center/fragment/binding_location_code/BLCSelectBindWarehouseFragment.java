/*
 * Fetches every H_STOCK abstract object belonging to the task's owner in a single request and
 * passes the full list to the base pager. The pager splits the list into pages of 10, each shown
 * by BLCSelectBindWarehouseListFragment with the ownerUkid in its bundle. A pull to refresh
 * repeats the same request. A load error shows the network view, and a zero total shows the empty
 * view.
 */
package com.synelio.resource_center.fragment.binding_location_code;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.binding_location_code.SelectBindWarehouseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择绑定的仓库
 */
@Route(path = "/ResourceCenter/BLCSelectBindWarehouseFragment")
public class BLCSelectBindWarehouseFragment extends CommonBasePagerFragment {
    @Override
    public void onDownPull() {

    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top of the stack.
        if (peekFragment() instanceof BLCSelectBindWarehouseFragment) {
            mActivity.setTitle(getString(R.string.resource_blc_select_bind_warehouse));
        }
    }

    @Override
    public void requestDatas() {
        // The base class's setup runs before the first load.
        super.requestDatas();
        initData();
    }

    @Override
    public void onRefreshListener() {
        selectImAbstractObjects();
    }

    @Override
    public void onLoadSuccess(String data, int what) {
        switch (what) {
            case 0:
                SelectBindWarehouseBean selectBindWarehouseBean = JSON.parseObject(data, SelectBindWarehouseBean.class);
                // The total arrives as a string and is parsed; a null bean or a total of 0 shows
                // the empty view instead of pages.
                if (selectBindWarehouseBean != null && Integer.parseInt(selectBindWarehouseBean.getTotal()) > 0) {
                    mStateLayout.showContentView();
                    ArrayList<SelectBindWarehouseBean.ListBean> dataList = selectBindWarehouseBean.getList();
                    try {
                        Bundle bundle = new Bundle();
                        // The owner id comes from the function task stored in the arguments under
                        // "key_card_desk_function_details", the same key the request reads.
                        CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments()
                                .getSerializable("key_card_desk_function_details");
                        bundle.putString("ownerUkid", taskBean.getBusinessId());
                        // The page size 10 passed here must match the 10-item slicing in
                        // BLCSelectBindWarehouseListFragment.
                        setData(Integer.parseInt(selectBindWarehouseBean.getTotal()), 10, BLCSelectBindWarehouseListFragment.class.getName(), bundle, dataList);
                    } catch (Exception e) {
                        // Any exception while building the pages is only printed, and the content
                        // view is already showing.
                        e.printStackTrace();
                    }
                } else {
                    mStateLayout.showEmptyView(true);
                }
                break;
        }
    }

    @Override
    public void onLoadError(String error) {
        mStateLayout.showNetworkView(true);
    }

    private void initData() {
        selectImAbstractObjects();
    }

    private void selectImAbstractObjects() {
        Map<String, Object> params = new HashMap<>();
        CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
        params.put("ownerUkid", taskBean.getBusinessId());
        // The type "H_STOCK" limits the results to warehouse objects, and a query size of -1 is
        // sent so the whole list arrives in one response.
        params.put("type", "H_STOCK");
        Map<String, Object> query = new HashMap<>();
        query.put("size", -1);
        params.put("query", query);
        loadData("router/api?method=ImAbstractObject.selectImAbstractObjects&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", params, 0);
    }
}
