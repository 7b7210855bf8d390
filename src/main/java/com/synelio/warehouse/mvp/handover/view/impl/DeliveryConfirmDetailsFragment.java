/*
 * Lists the goods detail groups of a delivery confirmation and opens a mark detail screen for a
 * chosen group. requestDatas reads the list passed under "details", gives each entry a heading
 * based on whether it holds nested goods details, and binds it through
 * DeliveryConfirmDetailsAdapter. The adapter calls back Click, which pushes
 * DeliveryConfirmDetailsMarkFragment with that group's nested list. requestDatas uses the list
 * view that initView looks up.
 */
package com.synelio.warehouse.mvp.handover.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.deliveryhandover.DeliveryConfirmDetailsAdapter;
import com.synelio.warehouse.adapter.deliveryhandover.TestBean;
import com.synelio.warehouse.bean.warehousehandover.DeliveryConfirmBean;

import java.io.Serializable;
import java.util.List;

/**
 * 交接详情页面
 */

public class DeliveryConfirmDetailsFragment extends BaseTitleFragment implements DeliveryConfirmDetailsAdapter.ClickListener {

    private ListView mLvContent;
    private TestBean mData;

    @Override
    public int getContentId() {
        return R.layout.fragment_delivery_confrim_details;
    }

    @Override
    public void initView(View view) {
        mLvContent = (ListView) $(R.id.lv_content);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_hand_over_confirm_details_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int type) {

    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // This is the list DeliveryConfirmFragment stores under "details". When that list is null,
        // nothing is bound and the screen stays empty.
        List<DeliveryConfirmBean.GoodsDetailsBeanX> mDetailsBeanList = (List<DeliveryConfirmBean.GoodsDetailsBeanX>) getArguments().getSerializable("details");
        if (mDetailsBeanList != null) {
            for (int i = 0; i < mDetailsBeanList.size(); i++) {
                DeliveryConfirmBean.GoodsDetailsBeanX goodsDetailsBeanX = mDetailsBeanList.get(i);
                // An entry that carries nested goods details gets the mark heading. Otherwise it
                // gets the number heading.
                goodsDetailsBeanX.setTitleName(goodsDetailsBeanX.getGoodsDetails()!=null?mActivity.getString(R.string.warehouse_handover_goods_mark_head):mActivity.getString(R.string.warehouse_handover_goods_number_head));
            }
            DeliveryConfirmDetailsAdapter mAdapter = new DeliveryConfirmDetailsAdapter(mActivity, mDetailsBeanList);
            // Registers this fragment as the item listener so that taps reach Click.
            mAdapter.setOnItemLitener(this);
            mLvContent.setAdapter(mAdapter);
        }
    }

    // 货品明细点击
    @Override
    public void Click(int pos, List<DeliveryConfirmBean.GoodsDetailsBeanX.GoodsDetailsBean> data, View v) {
        // The nested list is passed under "data", the key DeliveryConfirmDetailsMarkFragment
        // reads. The Serializable cast relies on the list the adapter hands over being
        // serializable.
        DeliveryConfirmDetailsMarkFragment fragment = new DeliveryConfirmDetailsMarkFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) data);
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }
}
