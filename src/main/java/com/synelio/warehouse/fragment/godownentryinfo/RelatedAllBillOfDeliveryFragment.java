/*
 * Lists every delivery number linked to one storage order. initView builds a MergeAdapter with a
 * spacer layout first, followed by an EntryTotalRelatedBillOfDeliverAdapter over the field list.
 * requestDatas posts storageUkid to the same storageInfo.getStorage call the detail screen uses,
 * with request code 0. onSuccess refills the list from the parsed deliveries, then either
 * refreshes the adapter or shows the empty view.
 */
package com.synelio.warehouse.fragment.godownentryinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.MergeAdapterUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.godownentry.EntryTotalRelatedBillOfDeliverAdapter;
import com.synelio.warehouse.bean.godownentry.GodOwnDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 【关联出库单列表】
 */
public class RelatedAllBillOfDeliveryFragment extends BaseTitleFragment {

    //上个页面传来的值
    private String storageUkid;
    private ListView warehouseRelatedListLs;
    private MergeAdapter mergeAdapter = null;
    //第一条适配器
    private EntryTotalRelatedBillOfDeliverAdapter listItmeOneAdapter;
    //出库单号
    private List<GodOwnDetailBean.DeliverysBean> entryTotalRelatedBillOfDeliveryList;
    private GodOwnDetailBean godOwnDetailBean;


    @Override
    public int getContentId() {
        return R.layout.warehouse_relatedallbillofdelivery_list;
    }

    @Override
    public void initView(View contentView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            storageUkid = bundle.getString("storageUkid");
        }
        mergeAdapter = new MergeAdapter();
        // Created once here and handed to the adapter below. onSuccess clears and refills this
        // same object instead of assigning a new list, and then notifies the adapter.
        entryTotalRelatedBillOfDeliveryList = new ArrayList<>();
        warehouseRelatedListLs = $(R.id.warehouse_relatedallbillofdelivery_ls);
        //添加一个布局
        LinearLayout listview_head = MergeAdapterUtils.addLinearLayout(getActivity(), 10, R.color.common_color_c10_f5f5f5);
        mergeAdapter.addView(listview_head);
        //装配适配器
        listItmeOneAdapter = new EntryTotalRelatedBillOfDeliverAdapter(mActivity
                , R.layout.warehouse_relatedallbillofdelivery_list_item, entryTotalRelatedBillOfDeliveryList);
        mergeAdapter.addAdapter(listItmeOneAdapter);
        //装配到listview上面去
        warehouseRelatedListLs.setAdapter(mergeAdapter);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_delivery_bill);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        Map<String, String> map = new HashMap<>();
        map.put("storageUkid", storageUkid);
        // Request code 0 must match the case handled in onSuccess.
        httpPost("router/api?method=storageInfo.getStorage&version=1.0.0", map, 0, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        switch (requestCode) {
            case 0:
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        if (entryTotalRelatedBillOfDeliveryList != null) {
                            // Clearing before adding stops a repeated response from listing the
                            // same deliveries twice.
                            entryTotalRelatedBillOfDeliveryList.clear();
                        }
                        godOwnDetailBean = JSON.parseObject(commonClass.getData().toString(), GodOwnDetailBean.class);
                        // A null deliveries field adds nothing, leaving the list empty, so the
                        // empty view is shown below.
                        if (godOwnDetailBean.getDeliverys() != null) {
                            entryTotalRelatedBillOfDeliveryList.addAll(godOwnDetailBean.getDeliverys());
                        }
                        if (entryTotalRelatedBillOfDeliveryList != null && entryTotalRelatedBillOfDeliveryList.size() > 0) {
                            listItmeOneAdapter.notifyDataSetChanged();
                        } else {
                            //空视图
                            showEmptyView();
                        }
                    }
                } else {
                    // Any code other than "0" only toasts the server message, and the list keeps
                    // whatever rows it already had.
                    toast(commonClass.getMsg());
                }
                break;
        }
    }
}
