/*
 * Shows one supplier's cart items for a demand as pages in a view pager, lets the user change an
 * item's quantity through a number-keyboard popup, and places the order. requestDatas reads
 * OrderDetailParams from the arguments, caches the supplier fields and requests the cart list with
 * code 1, which onResponse turns into pager pages or an empty view with retry. A
 * ShoppingCarQtyEvent opens the keyboard popup, getChildView checks the typed number and sends an
 * update with code 3, and its response reloads the list. The confirm button sends code 2, whose
 * success pushes ConfirmOrderFragment.
 */
package com.synelio.contract.orders.place_order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.WxPayCallback;
import com.synelio.common.custom_widget.keyboard.VirtualKeyboardView;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.ConfirmOrderParams;
import com.synelio.contract.bean.OrderDetailListBean;
import com.synelio.contract.bean.OrderDetailParams;
import com.synelio.contract.bean.ShopingCarTotalPriceBean;
import com.synelio.contract.core.BaseViewPagerFragment;
import com.synelio.contract.event.RefreshGouWuCarEvent;
import com.synelio.contract.event.RefreshShoppCardEvent;
import com.synelio.contract.event.ShoppingCarQtyEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailViewPagerFragment extends BaseViewPagerFragment implements View.OnClickListener,
        EasyPopupWindow.ChildClickListener {

    // 总价格
    private String mTotalPrice;
    // 供应商其他信息
    private String mLogo;
    /**
     * Supplier name and logo, cached from the arguments and stamped onto every parsed list bean,
     * because the cart-list response is overlaid with them.
     */
    private String mName;
    /**
     * These ids are sent with the list request and the order request, and supplierBusinessId is
     * also handed to ConfirmOrderFragment.
     */
    private String supplierBusinessId;
    private String demandId;
    /**
     * Params last read from the arguments; the event handlers and code 3 write a new total price
     * into it before reloading.
     */
    private OrderDetailParams orderDetailParams;

    /**
     * Kept in a field so the keyboard listener built in getChildView can close the popup.
     */
    EasyPopupWindow mEasyPopupWindow;
    /**
     * Set when the quantity popup opens; after the next successful list load the pager jumps to
     * its position and the field is cleared.
     */
    ShoppingCarQtyEvent mShopEvent;//购物车事件（修改数量）
    /**
     * The latest refresh event, used like mShopEvent to restore the pager position after the
     * reload it triggers.
     */
    private RefreshShoppCardEvent mShopRefreshEvent;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here pairs with unregister in onDestroy, so the onEventMainThread handlers
        // only run while the fragment exists.
        EventBus.getDefault().register(this);
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.blue_btn_circle));
        mConfirmBtn.setOnClickListener(this);
        // Returning true consumes every touch on the scroll container, so it never scrolls by
        // touch itself.
        mCustomScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected void onResponseFail(String string, int what) {
        super.onResponseFail(string, what);
        // Code 3 is the quantity update and shows the server's message; code 2 is order placement
        // and asks the user to recheck the goods.
        if (what == 3) {
            toast(string);
        } else if (what == 2) {
            toast(R.string.contract_string_please_reconfirm_goodds);
        }
    }

    @Override
    public void onResponse(String response, int what) {
        OrderDetailListBean orderDetailListBean;

        if (1 == what) {
            orderDetailListBean = JSON.parseObject(response, OrderDetailListBean.class);
            // A null bean or an empty list falls to the else branch, which shows the empty view
            // with a retry.
            if (orderDetailListBean != null && orderDetailListBean.getList().size() > 0) {
                if (StringUtils.isNoneNullString(mLogo)) {
                    orderDetailListBean.setLogo(mLogo);
                }
                if (StringUtils.isNoneNullString(mName)) {
                    orderDetailListBean.setName(mName);
                }
                if (StringUtils.isNoneNullString(supplierBusinessId)) {
                    orderDetailListBean.setSupplierBusinessId(supplierBusinessId);
                }
                if (StringUtils.isNoneNullString(demandId)) {
                    orderDetailListBean.setDemanId(demandId);
                }

                mConfirmBtn.setVisibility(View.VISIBLE);
                // Totals above 999 are capped in the label: total "1200" shows "999+", while "12"
                // is shown as "12".
                if (StringUtils.isNoneNullString(orderDetailListBean.getTotal())
                        && (Integer.valueOf(orderDetailListBean.getTotal())) > 999) {
                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string
                            .contract_string_num_max_palce_prder, "999+"));
                } else {
                    mConfirmBtn.setText(StringUtils.getResourceStr(mActivity, R.string
                            .contract_string_num_max_palce_prder, orderDetailListBean.getTotal()));
                }

                // A blank total also shows the empty view, even when the list has items.
                if (StringUtils.isNullString(orderDetailListBean.getTotal())) {
                    mRlBkg.setVisibility(View.INVISIBLE);
                    mStateLayout.showEmptyView(true);
                    mConfirmBtn.setVisibility(View.INVISIBLE);
                    mStateLayout.setEmptyListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestDatas();
                        }
                    });
                } else {
                    int num = Integer.valueOf(orderDetailListBean.getTotal());
                    // The page size 4 matches the "size" sent with the request.
                    setData(orderDetailListBean, num, 4, OrderDetailFragment.class.getName());
                    // A pending quantity event wins over a pending refresh event; with neither,
                    // both pagers go back to their first page.
                    if (mShopEvent != null) {
                        mCustomPager.setCurrentItem(mShopEvent.getPosition());
                        mShopEvent = null;
                    } else if (mShopRefreshEvent != null) {
                        mCustomPager.setCurrentItem(mShopRefreshEvent.getPosition());
                        mShopRefreshEvent = null;
                    } else {
                        mCustomPager.setCurrentItem(0);
                        mPagerInternal.setCurrentItem(0);
                    }
                }
            } else {
                mRlBkg.setVisibility(View.INVISIBLE);
                mStateLayout.showEmptyView(true);
                mConfirmBtn.setVisibility(View.INVISIBLE);
                mStateLayout.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestDatas();
                    }
                });
            }

        } else if (2 == what) {//确认下单
            // Code 2 succeeded: the order request was accepted, so the confirm screen opens for
            // this supplier.
            Bundle bundle = new Bundle();
            ConfirmOrderParams orderParams = new ConfirmOrderParams();
            orderParams.setSupplierBusinessId(supplierBusinessId);
            bundle.putSerializable("key_confrim_order_params", orderParams);
            ConfirmOrderFragment orderFragment = new ConfirmOrderFragment();
            orderFragment.setArguments(bundle);
            pushFragment(orderFragment);

        } else if (3 == what) {//修改购物车数量后返回总价，重新加载列表
            // Code 3 returns the new cart total after a quantity change.
            ShopingCarTotalPriceBean priceBean = JSON.parseObject(response, ShopingCarTotalPriceBean.class);
            if (priceBean != null) {
                if (orderDetailParams != null) {
                    // The total is written into the current params before they are read again from
                    // the arguments. The list is then reloaded with code 1, but unlike
                    // requestDatas this shows a progress dialog and does not hide the background
                    // and button first.
                    orderDetailParams.setTotalPrice(String.valueOf(priceBean.getTotalPrice()));
                }
                if (getArguments() != null && getArguments().getSerializable(
                        "key_bundle_order_details_params") !=
                        null) {
                    orderDetailParams = (OrderDetailParams) getArguments().getSerializable(
                            "key_bundle_order_details_params");
                    if (orderDetailParams != null) {
                        Map map = new HashMap();
                        if (StringUtils.isNoneNullString(orderDetailParams.getTotalPrice())) {
                            mTotalPrice = orderDetailParams.getTotalPrice();
                        }
                        if (StringUtils.isNoneNullString(orderDetailParams.getLogo())) {
                            mLogo = orderDetailParams.getLogo();
                        }
                        if (StringUtils.isNoneNullString(orderDetailParams.getSupplierName())) {
                            mName = orderDetailParams.getSupplierName();
                        }
                        if (StringUtils.isNoneNullString(orderDetailParams.getDemandId())) {
                            demandId = orderDetailParams.getDemandId();
                            map.put("demandId", orderDetailParams.getDemandId());
                        }
                        if (StringUtils.isNoneNullString(orderDetailParams.getSupplierBusinessId())) {
                            supplierBusinessId = orderDetailParams.getSupplierBusinessId();
                            map.put("supplierBusinessId", orderDetailParams.getSupplierBusinessId());
                        }
                        map.put("page", 1);
                        map.put("size", 4);
                        sendProgressRequest("router/api?method=ddHandOrder.getCartItem&version=1.0.0", map, 1);
                    }
                }
            }
        }
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack.
        if (peekFragment() instanceof OrderDetailViewPagerFragment) {
            mActivity.setTitle(R.string.order_detail_title);
        }
    }

    @Override
    public void requestDatas() {
        // The background and confirm button stay hidden until a list response makes them visible
        // again.
        mRlBkg.setVisibility(View.INVISIBLE);
        mConfirmBtn.setVisibility(View.INVISIBLE);

        // Without arguments or params nothing is requested, and the views stay hidden.
        if (getArguments() != null && getArguments().getSerializable("key_bundle_order_details_params") !=
                null) {
            orderDetailParams = (OrderDetailParams) getArguments().getSerializable(
                    "key_bundle_order_details_params");
            if (orderDetailParams != null) {
                Map map = new HashMap();

                if (StringUtils.isNoneNullString(orderDetailParams.getTotalPrice())) {
                    mTotalPrice = orderDetailParams.getTotalPrice();
                }
                if (StringUtils.isNoneNullString(orderDetailParams.getLogo())) {
                    mLogo = orderDetailParams.getLogo();
                }
                if (StringUtils.isNoneNullString(orderDetailParams.getSupplierName())) {
                    mName = orderDetailParams.getSupplierName();
                }
                if (StringUtils.isNoneNullString(orderDetailParams.getDemandId())) {
                    demandId = orderDetailParams.getDemandId();
                    map.put("demandId", orderDetailParams.getDemandId());
                }
                if (StringUtils.isNoneNullString(orderDetailParams.getSupplierBusinessId())) {
                    supplierBusinessId = orderDetailParams.getSupplierBusinessId();
                    map.put("supplierBusinessId", orderDetailParams.getSupplierBusinessId());
                }
                map.put("page", 1);
                map.put("size", 4);
                // Always asks for page 1 with 4 items; the response arrives in onResponse as code
                // 1.
                sendRequest("router/api?method=ddHandOrder.getCartItem&version=1.0.0", map, 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Places the order for the cached demand and supplier ids; success is handled as code 2 in
        // onResponse, failure in onResponseFail.
        if (v == mConfirmBtn) {//确认下单
            Map map = new HashMap();
            map.put("demandId", demandId);
            map.put("supplierBusinessId", supplierBusinessId);
            sendProgressRequest("router/api?method=ddHandOrder.cartItemOrder&version=1.0.0", map, 2);
        }
    }

    //刷新页面
    public void onEventMainThread(RefreshShoppCardEvent cardEvent) {
        // Both branches reload the list; only a non-empty refresh flag copies the event's total
        // price into the params first.
        if (peekFragment() instanceof OrderDetailViewPagerFragment && cardEvent != null) {
            mShopRefreshEvent = cardEvent;
            if (StringUtils.isNoneNullString(cardEvent.getRefresh())) {
                if (orderDetailParams != null) {
                    orderDetailParams.setTotalPrice(String.valueOf(cardEvent.getTotalPrice()));
                }
                requestDatas();
            } else {
                requestDatas();
            }
        }
    }

    //修改购物车数目
    public void onEventMainThread(ShoppingCarQtyEvent event) {
        if (peekFragment() instanceof OrderDetailViewPagerFragment && event != null) {
            // Passing this as ChildClickListener makes the popup call getChildView, where the
            // keyboard is wired up.
            mEasyPopupWindow = PopUpUtils.showPopUpBottom(R.layout.contract_f_key_board_pop_layout, mActivity,
                    mActivity.findViewById(android.R.id.content), true, this);
            mShopEvent = event;
        }
    }

    //toolbar返回键事件处理
    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        // The back press is handled only when the message names this fragment; after popping,
        // RefreshGouWuCarEvent is posted so listeners of that event can reload.
        if (peekFragment() instanceof  OrderDetailViewPagerFragment && backListenerEvent.getMsg().equals("OrderDetailViewPagerFragment")) {
            popFragment();
            EventBus.getDefault().post(new RefreshGouWuCarEvent("refresh"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The payment callback reloads the list without checking which fragment is on top.
     */
    public void onEventMainThread(WxPayCallback callback){
        requestDatas();
    }

    @Override
    public void getChildView(int what, View view) {
        VirtualKeyboardView virtualKeyboardView = (VirtualKeyboardView) view
                .findViewById(R.id.number);
        virtualKeyboardView.isShowContentBar(true);
        virtualKeyboardView.setOnInputDataConfirmListener(new VirtualKeyboardView.OnInputDataConfirmListener() {
            @Override
            public void InputDataConfirm(String inputData) {
                // Empty input closes the popup without sending anything.
                if (StringUtils.isNullString(inputData)) {
                    mEasyPopupWindow.dismiss();
                } else {
                    try {
                        if (StringUtils.isNoneNullString(inputData)) {
                            // With no pending quantity event it returns and leaves the popup open.
                            if (mShopEvent == null) {
                                return;
                            }
                            // Zero is rejected with a toast, and no update is sent.
                            if (Long.valueOf(inputData) == 0) {
                                toast(R.string.contract_string_num_can_not_zero);
                                mEasyPopupWindow.dismiss();
                            } else {
                                // Input is checked against stock as longs: with stock "3", input
                                // "5" only shows a toast, while input "2" sends the update. The
                                // popup closes in both cases.
                                if (Long.valueOf(inputData) > Long.valueOf(mShopEvent.getKuCunCount())) {
                                    toast(R.string.contract_string_the_current_commodity_is_not_in_stock);
                                } else {
                                    Map map = new HashMap();
                                    map.put("cartItemUkid", mShopEvent.getCartItemUkid());
                                    map.put("demandId", mShopEvent.getDemandId());
                                    map.put("fuction", mShopEvent.getFuction());
                                    map.put("rsQty", inputData);
                                    map.put("supplierBusinessId", mShopEvent.getSupplierBusinessId());
                                    // Response code 3 reloads the list in onResponse; a failure
                                    // shows the server message.
                                    sendProgressRequest("router/api?method=ddHandOrder.updateCartItem&version=1.0.0", map, 3);
                                }
                                mEasyPopupWindow.dismiss();
                            }
                        }
                    } catch (NumberFormatException e) {
                        toast(R.string.contract_string_input_right_num);
                        mEasyPopupWindow.dismiss();
                    }
                }
            }
        });
    }
}
