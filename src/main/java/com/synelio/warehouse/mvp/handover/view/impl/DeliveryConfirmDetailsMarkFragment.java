/*
 * Shows the mark codes of one goods detail group. requestDatas takes the list that
 * DeliveryConfirmDetailsFragment stored under "data" and binds it through
 * DeliveryConfirmMarkDetailsAdapter into the list view found in initView.
 */
package com.synelio.warehouse.mvp.handover.view.impl;

import android.view.View;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.deliveryhandover.DeliveryConfirmMarkDetailsAdapter;
import com.synelio.warehouse.bean.warehousehandover.DeliveryConfirmBean;

import java.util.List;

/**
 * 交货详情的 mark码详情fragment
 */

public class DeliveryConfirmDetailsMarkFragment extends BaseTitleFragment {

    private ListView mLvContent;

    @Override
    public int getContentId() {
        return R.layout.fragment_delivery_confirm_mark_details;
    }

    @Override
    public void initView(View view) {
        mLvContent = (ListView) $(R.id.lv_content);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_handover_mark_details_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int type) {

    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Without a "data" entry the list view gets no adapter. The unchecked cast relies on the
        // caller having stored GoodsDetailsBean items.
        List<DeliveryConfirmBean.GoodsDetailsBeanX.GoodsDetailsBean> dataList = (List<DeliveryConfirmBean.GoodsDetailsBeanX.GoodsDetailsBean>) getArguments().getSerializable("data");
        if (dataList != null) {
            DeliveryConfirmMarkDetailsAdapter adapter = new DeliveryConfirmMarkDetailsAdapter(dataList,mActivity);
            mLvContent.setAdapter(adapter);
        }
    }
}
