/*
 * Shows a two-level picker of organisations and their stocks for door-device maintenance. The
 * business id from the card-desk function details is sent as ownerUkid to fetch the organisation
 * list. Each organisation row holds a nested list of its stocks. Tapping a stock opens
 * ChooseDoorDeviceFragment with that stock's id. The outer adapter receives the parsed list in
 * onSuccess. Each inner adapter is built while its organisation row is bound.
 */
package com.synelio.warehouse.fragment.door_control_maintain;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.door_device.WarehouseListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/WarehouseCenter/ChooseWarehouseFragment")
public class ChooseWarehouseFragment extends BaseTitleFragment {


    /*** 数据的请求 */
    /*** 仓库列表 */
    private final static int WAREHOUSE_LIST = 1;

    /**
     * Business id taken from the function details and sent as ownerUkid.
     */
    private String mBusinessId;

    private RecyclerView recyclerView;

    /**
     * Outer adapter with one row per organisation.
     */
    private BaseQuickAdapter<WarehouseListBean, BaseViewHolder> Cadapter;

    /**
     * Rebuilt each time an organisation row is bound, so it refers only to the inner adapter of
     * the most recently bound row.
     */
    private BaseQuickAdapter<WarehouseListBean.StockListBean, BaseViewHolder> Kadapter;

    /**
     * Replaced by each successful response.
     */
    List<WarehouseListBean> warehouseListBeanList = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_warehouse;
    }

    @Override
    public void initView(View view) {
        // All list setup happens inside this check. Without arguments no adapter is attached and
        // the response has nowhere to go. The function details must also be present.
        Bundle args = getArguments();
        if (args != null) {
            CardDeskFunctionResponseBean.TaskBean taskDetails = (CardDeskFunctionResponseBean.TaskBean) args.getSerializable("key_card_desk_function_details");
            mBusinessId = taskDetails.getBusinessId();

            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

            //设置布局管理器
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            //设置适配器
            Cadapter = new BaseQuickAdapter<WarehouseListBean, BaseViewHolder>(R.layout.item_choose_warehouse_c) {
                @Override
                protected void convert(BaseViewHolder helper, WarehouseListBean item) {
                    if (!TextUtils.isEmpty(item.getOrgName())) {
                        helper.setText(R.id.tv_ware_area_name, "" + item.getOrgName());
                    } else {
                        helper.setText(R.id.tv_ware_area_name, "");
                    }

                    // The nested list is taken from the row view and gets a fresh layout manager
                    // on every bind.
                    final RecyclerView rv = helper.getView(R.id.rv);
                    //设置布局管理器
                    rv.setLayoutManager(new LinearLayoutManager(getContext()));
                    //设置适配器
                    if (item.getStockList() != null && item.getStockList().size() != 0) {
                        Kadapter = new BaseQuickAdapter<WarehouseListBean.StockListBean, BaseViewHolder>(R.layout.item_warehouse_list) {
                            @Override
                            protected void convert(BaseViewHolder helper, WarehouseListBean.StockListBean item) {
                                if (!TextUtils.isEmpty(item.getStockName())) {
                                    helper.setText(R.id.tv, "" + item.getStockName());
                                } else {
                                    helper.setText(R.id.tv, "");
                                }
                                // The divider is hidden on the last stock of each organisation,
                                // using the inner adapter's own data size.
                                if (helper.getLayoutPosition() == mData.size() - 1) {
                                    helper.setGone(R.id.view, false);
                                } else {
                                    helper.setGone(R.id.view, true);
                                }
                            }
                        };
                        rv.setAdapter(Kadapter);
                        Kadapter.setNewData(item.getStockList());

                        //点击条目的监听
                        Kadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The adapter passed here is the inner one, so the position
                                // indexes this organisation's stocks only.
                                WarehouseListBean.StockListBean stockListBean = (WarehouseListBean.StockListBean) adapter.getData().get(position);
                                ChooseDoorDeviceFragment chooseDoorDeviceFragment = new ChooseDoorDeviceFragment();
                                Bundle bundle = new Bundle();
                                // The stock id is passed as text under the "stockUkid" key, which
                                // ChooseDoorDeviceFragment reads.
                                bundle.putString("stockUkid", stockListBean.getStockUkid() + "");
                                chooseDoorDeviceFragment.setArguments(bundle);
                                pushFragment(chooseDoorDeviceFragment, true);
                            }
                        });

                    } else {
                        // A recycled row may still hold the previous organisation's adapter.
                        // Setting an empty adapter here keeps its stocks from showing under this
                        // organisation.
                        Kadapter = new BaseQuickAdapter<WarehouseListBean.StockListBean, BaseViewHolder>(R.layout.item_warehouse_list) {
                            @Override
                            protected void convert(BaseViewHolder helper, WarehouseListBean.StockListBean item) {
                                if (!TextUtils.isEmpty(item.getStockName())) {
                                    helper.setText(R.id.tv, "" + item.getStockName());
                                } else {
                                    helper.setText(R.id.tv, "");
                                }
                                if (helper.getLayoutPosition() == mData.size() - 1) {
                                    helper.setGone(R.id.view, false);
                                } else {
                                    helper.setGone(R.id.view, true);
                                }
                            }
                        };
                        rv.setAdapter(Kadapter);
                        Kadapter.setNewData(null);
                    }
                }
            };
            recyclerView.setAdapter(Cadapter);
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_choose_warehouse);
    }


    @Override
    public void onSuccess(CommonClass model, int requestCode) {
        switch (requestCode) {
            case WAREHOUSE_LIST:
                if ("0".equalsIgnoreCase(model.getCode())) {
                    // The data is parsed as a JSON array of organisations, each carrying its own
                    // stock list.
                    warehouseListBeanList = (ArrayList<WarehouseListBean>) JSONObject.parseArray(model.getData().toString(), WarehouseListBean.class);
                    if (warehouseListBeanList != null && warehouseListBeanList.size() > 0) {
                        Cadapter.setNewData(warehouseListBeanList);
                    } else {
                        // An empty result clears the outer list and shows the empty view.
                        Cadapter.setNewData(null);
                        showEmptyView();
                    }
                } else {
                    // Any code other than "0" shows the server message, and the list stays as it
                    // was.
                    toast(model.getMsg());
                }
                break;
        }
    }

    @Override
    public void requestDatas() {
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("ownerUkid", mBusinessId);
        httpPost("router/api?method=imAbstractObject.getOrganizeList&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", paraMap, WAREHOUSE_LIST, false, "");
    }


}
