/*
 * Lists the goods of a purchase, sales or transfer order for maintenance, built on the
 * confirm-goods screen. initView sets the title from type, wires a one-button bottom bar that
 * opens goods selection with the order's context, and picks a summary layout that setData later
 * fills. A SpecificationResultEvent, received after goods are added, triggers a new request.
 * Leaving the screen posts a RefreshEvent.
 */
package com.synelio.contract.fragment.documents.maintain;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.contract.bean.documents.SelectedSpuBean;
import com.synelio.contract.event.documents.RefreshEvent;
import com.synelio.contract.event.documents.SpecificationResultEvent;
import com.synelio.contract.fragment.documents.create.ChooseGoodsFragment;
import com.synelio.contract.fragment.documents.create.ConfirmGoodsFragment;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

/**
 * 维护信息 — 保存商品列表界面 （采购订单/销售订单/调拨订单）
 */

public class ProductListFragment extends ConfirmGoodsFragment {

    @Override
    public void initView(View view) {
        super.initView(view);
        // Type 10 is purchase, 20 is sales and 40 is transfer; any other value leaves the title as
        // it was.
        if (type.equals("10")) {
            mTitleText.setText(getString(R.string.purchase_products_no));
        } else if (type.equals("20")) {
            mTitleText.setText(getString(R.string.sale_of_goods_no));
        } else if (type.equals("40")) {
            mTitleText.setText(getString(R.string.allocate_goods));
        }
        mBaseBottomActionBar.initializeActionBar(mActivity, 1, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // 新增商品
                ChooseGoodsFragment chooseGoodsFragment = new ChooseGoodsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessUnitId", businessUnitId);
                bundle.putString("businessId", businessId);
                bundle.putString("shipperName", shipperName);
                bundle.putString("contractUkid", contractUkid);
                bundle.putString("shippingOrgId", shippingOrgId);
                bundle.putString("receiveOrgId", receiveOrgId);
                // The other values in the bundle are copied unchanged from this fragment's
                // inherited fields.
                bundle.putString("from", "maintain");// 新增商品改变该标识
                bundle.putString("type", type);
                chooseGoodsFragment.setArguments(bundle);
                pushFragment(chooseGoodsFragment, true);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, getString(R.string.increase_the_commodity));

        // Transfer orders use a layout with only a count field, so mAddUpToMoney and mTotalPrice
        // are not looked up in this branch.
        if (type.equals("40")) {
            leftView = LayoutInflater.from(mActivity).inflate(R.layout.bottom_action_bar_4_line, null);
            mQuantityOrdered = (TextView) leftView.findViewById(R.id.tv_count);
            mBaseBottomActionBar.setLeftView(leftView);
        } else {
            leftView = LayoutInflater.from(mActivity).inflate(R.layout.bottom_action_bar_3_line, null);
            mAddUpToMoney = (TextView) leftView.findViewById(R.id.add_up_to_money);
            mTotalPrice = (TextView) leftView.findViewById(R.id.describe_total_price);
            mQuantityOrdered = (TextView) leftView.findViewById(R.id.quantity_ordered);
        }
        mBaseBottomActionBar.setLeftView(leftView);
    }

    @Override
    protected void setData(SelectedSpuBean selectedSpuBean) {
        // If the money views were never found, as the transfer branch allows, the exception is
        // caught here and the quantity line below still runs.
        try {
            mAddUpToMoney.setText(selectedSpuBean.getTotalFee() + "元");

            // Type 20 labels the amount as sales; every other type labels it as purchase.
            mTotalPrice.setText(type.equals("20") ? "销售金额:" : "采购金额:");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: a count of 5 shows "数量: 5件" for transfers and "共5件" for the other types.
        if (type.equals("40")) {
            mQuantityOrdered.setText("数量: " + selectedSpuBean.getSpuQtyCount() + "件");
        } else {
            mQuantityOrdered.setText("共" + selectedSpuBean.getSpuQtyCount() + "件");
        }

    }

    // 新增商品
    public void onEventMainThread(SpecificationResultEvent event) {
        // Sets the inherited isRefresh flag before requesting the goods again.
        isRefresh = true;
        requestDatas();
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // 保存之后返回刷新上个界面
        EventBus.getDefault().post(new RefreshEvent());
        // The RefreshEvent is posted before this screen is popped.
        popFragment();
    }
}
