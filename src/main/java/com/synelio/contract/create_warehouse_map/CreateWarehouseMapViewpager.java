/*
 * Requests every warehouse map for the task's business unit in one response, then hands the parsed
 * list to BaseViewPagerFragment along with CreateWarehouseMapGridFragment as the page class.
 * requestDatas reads and stores the business id from the arguments. onResponse copies that id into
 * the parsed bean so each grid page can forward it when a map is opened. An empty list shows the
 * empty view instead, and tapping it repeats the request.
 */
package com.synelio.contract.create_warehouse_map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.contract.bean.ListCreateWarehouseMapBean;
import com.synelio.contract.core.BaseViewPagerFragment;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 显示地图列表
 */
@Route(path = "/contract/CreateWarehouseMapViewpager")
public class CreateWarehouseMapViewpager extends BaseViewPagerFragment {
    private String mBusinessId;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mConfirmBtn.setVisibility(View.GONE);
        // 拦截滚动区域的触摸事件
        mCustomScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch on the scroll container, so the user cannot
                // scroll it.
                return true;
            }
        });
    }

    @Override
    public void onResponse(String response, int what) {
        if (what == 1) {
            ListCreateWarehouseMapBean listCreateWarehouseMapBean = JSON.parseObject(response, ListCreateWarehouseMapBean.class);
            // mBusinessId was stored by requestDatas before the request was sent. It travels
            // inside the bean to the grid pages.
            listCreateWarehouseMapBean.setmBusinessId(mBusinessId);
            if (listCreateWarehouseMapBean.getList() != null && listCreateWarehouseMapBean.getList().size() > 0) {
                // Passes the total, 9 and the grid page class name to setData.
                // CreateWarehouseMapGridFragment slices its items using the page number and page
                // size found in its arguments.
                setData(listCreateWarehouseMapBean, listCreateWarehouseMapBean.getTotal(), 9, CreateWarehouseMapGridFragment.class.getName());

            } else {
                mStateLayout.showEmptyView(true);
                mStateLayout.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the empty view repeats the same request with the same arguments.
                        requestDatas();
                    }
                });
            }
        }
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof CreateWarehouseMapViewpager) {
            mActivity.setTitle(R.string.contract_string_modify_warehouse_map_title);
        }
    }

    @Override
    public void requestDatas() {
        if (getArguments() != null && getArguments().getSerializable("key_card_desk_function_details") != null) {
            CardDeskFunctionResponseBean.TaskBean mcardDeskFunctionTaskBean = (CardDeskFunctionResponseBean.TaskBean)
                    getArguments().getSerializable("key_card_desk_function_details");
            if (null != mcardDeskFunctionTaskBean) {
                mBusinessId = mcardDeskFunctionTaskBean.getBusinessId();
                Map<String, Object> query = new HashMap<>();
                // page 1 with size 99999 fetches the whole list at once. Splitting into pages
                // happens locally in the grid pages.
                query.put("page", 1);
                query.put("size", 99999);
                Map<String, Object> params = new HashMap<>();
                params.put("businessUnitId", mBusinessId);
                params.put("query", query);
                params.put("userId", sp.getValue("sp_user_id"));
                // Request code 1 is the only one onResponse handles. Without the task bean in the
                // arguments, nothing is sent.
                sendRequest("router/api?method=importMap.paginationMap&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", params, 1);
            }
        }
    }
}
