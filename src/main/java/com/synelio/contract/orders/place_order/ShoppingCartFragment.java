/*
 * Shows one page of a cart list that arrives in the fragment arguments, cutting the full item list
 * down to this page by page index and page size. The rows are loaded in onCreateAnimation when the
 * fragment enters, and the adapter is built after layout so it can be given the list's usable
 * height. Tapping a row pushes the order detail pager for that supplier. The place-order button
 * sends a cartItemOrder request with mark 1, and onSuccess opens the confirm-order page using the
 * supplier id kept in mConfirmParams.
 */
package com.synelio.contract.orders.place_order;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.adapter.ShoppingCartAdapter;
import com.synelio.contract.bean.ConfirmOrderParams;
import com.synelio.contract.bean.OrderDetailParams;
import com.synelio.contract.bean.ShoppingCartListBean;
import com.synelio.contract.contract.TheParentFragment;
import com.synelio.contract.program_operation.MyListView;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @explain :购物车界面Fragment
 */

public class ShoppingCartFragment extends TheParentFragment {
    private MyListView myListView;
    private ShoppingCartAdapter mShoppingAdapter;
    private String mDemanId;
    /**
     * Holds only this page's items, so the positions used by both click handlers are counted from
     * the start of this page, not from the start of the whole cart.
     */
    private List<ShoppingCartListBean.ListBean> list = new ArrayList<>();
    /**
     * Stays null until a place-order tap happens; onSuccess will not navigate while it is null.
     */
    private ConfirmOrderParams mConfirmParams;
    @Override
    protected int getContentId() {
        return R.layout.shopping_cart_listview_layout;
    }

    @Override
    protected void init(View view) {
        myListView = (MyListView) view.findViewById(R.id.shopping_cart_lv);
        // The position is page-relative and indexes straight into list.
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderDetailParams params = new OrderDetailParams();
                params.setDemandId(mDemanId);
                params.setSupplierBusinessId(list.get(position).getSupplierBusinessId());
                params.setSupplierName(list.get(position).getSupplierName());
                params.setLogo(list.get(position).getSupplierLogo());
                params.setTotalPrice(list.get(position).getTotalPrice());
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bundle_order_details_params", params);
                OrderDetailViewPagerFragment orderDetailViewPagerFragment = new OrderDetailViewPagerFragment();
                orderDetailViewPagerFragment.setArguments(bundle);
                pushFragment(orderDetailViewPagerFragment);
            }
        });
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Rows are filled only on an entering transition, and only when the pager data argument is
        // present; returning null keeps the default fragment animation.
        if (enter) {
            if (getArguments() != null && getArguments().getSerializable("key_bundle_view_pager_data") != null) {
                ShoppingCartListBean listBean = (ShoppingCartListBean) getArguments().getSerializable("key_bundle_view_pager_data");
                // An empty or null demand id in the bean leaves any earlier mDemanId unchanged.
                if (StringUtils.isNoneNullString(listBean.getDemanId())) {
                    mDemanId = listBean.getDemanId();
                }
                int index = getArguments().getInt("key_bundle_position");
                int pageNum = getArguments().getInt("key_bundle_pagenum");
                // Cleared first so that entering again does not add the same items twice.
                list.clear();
                // take only the items that belong to this page
                for (int i = index * pageNum; i < (index + 1) * pageNum; i++) {
                    if (i >= 0 && i < listBean.getList().size()) {
                        list.add(listBean.getList().get(i));
                    }
                }
                // Posted so it runs after layout, when getHeight returns the measured height
                // rather than 0; the adapter gets that height minus the top and bottom padding.
                myListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mShoppingAdapter = new ShoppingCartAdapter(list, mActivity, myListView.getHeight() - myListView.getPaddingBottom() - myListView.getPaddingTop());
                        mShoppingAdapter.setPlaceOrderListener(new ShoppingCartAdapter.PlaceOrderListener() {
                            @Override
                            public void toPlaceOrder(int position) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("demandId", mDemanId);
                                map.put("supplierBusinessId", list.get(position).getSupplierBusinessId());
                                // Mark 1 sends the reply to the mark 1 branch of onSuccess.
                                httpPost("router/api?method=ddHandOrder.cartItemOrder&version=1.0.0", map, 1, true, mActivity.getResources().getString(R.string.contract_string_loading_progress_text));
                                // Only the supplier id is stored; the confirm page receives it
                                // once the request succeeds.
                                mConfirmParams = new ConfirmOrderParams();
                                mConfirmParams.setSupplierBusinessId(list.get(position).getSupplierBusinessId());
                            }
                        });
                        myListView.setAdapter(mShoppingAdapter);
                    }
                });
            }
        }
        return null;
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onSuccess(CommonClass commonClass, int mark) {
        if (mark == 1) {
            // A code of "0" counts as success; any other code shows the server message and stays
            // on this page.
            if (commonClass.getCode().equals("0")) {
                if (mConfirmParams != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_confrim_order_params", mConfirmParams);
                    ConfirmOrderFragment confirmOrderFragment = new ConfirmOrderFragment();
                    confirmOrderFragment.setArguments(bundle);
                    pushFragment(confirmOrderFragment);
                }
            } else {
                toast(commonClass.getMsg());
            }
        }
    }

    @Override
    public void onReLoad(int mark) {

    }
}
