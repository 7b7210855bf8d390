/*
 * Loads the whole cart for one demand id in a single request, stamps that demand id onto the
 * parsed bean, and passes it to setData with 6 as the page count and ShoppingCartFragment as the
 * page class. An empty cart shows the empty view, and tapping it requests the cart again. EventBus
 * events refresh the cart or handle the back action. Registration happens in onViewCreated and is
 * removed in onDestroy. On back, the fragment pops itself and broadcasts refreshOrdersList with
 * the cart total.
 */
package com.synelio.contract.orders.place_order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.WxPayCallback;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.ShoppingCartListBean;
import com.synelio.contract.core.BaseViewPagerFragment;
import com.synelio.contract.event.RefreshGouWuCarEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车
 */

public class ShoppingCartViewPagerFragment extends BaseViewPagerFragment {

    private String mDemanId;
    private ShoppingCartListBean bean;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        //隐藏确定按钮
        mConfirmBtn.setVisibility(View.INVISIBLE);
        //viewpager禁止左右滑动
        mCustomScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    @Override
    public void onResponse(String response, int mark) {
        if (mark == 1) {
            bean = JSON.parseObject(response, ShoppingCartListBean.class);
            // The demand id is copied into the bean because each page fragment reads it from there
            // to place orders.
            if (bean != null && StringUtils.isNoneNullString(mDemanId)) {
                bean.setDemanId(mDemanId);
            }
            if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                // The list size and a page count of 6 are passed on to setData for paging.
                setData(bean, bean.getList().size(), 6, ShoppingCartFragment.class.getName());
            } else {
                mStateLayout.showEmptyView(true);
                mStateLayout.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDatas();
                    }
                });
            }
        }
    }


    @Override
    public void setTitle() {
        if (peekFragment() instanceof ShoppingCartViewPagerFragment) {
            mActivity.setTitle(R.string.shopping_cart_title);
        }
    }

    @Override
    public void requestDatas() {
        // Without the demand id argument, no request is sent and mDemanId keeps its old value.
        if (getArguments() != null && getArguments().getString("key_constract_place_order_demanid") != null) {
            mDemanId = getArguments().getString("key_constract_place_order_demanid");
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("demandId", mDemanId);
            paramsMap.put("page", 1);
            // A size of 99999 fetches all items in one response, so paging happens only on the
            // client.
            paramsMap.put("size", 99999);
            sendRequest("router/api?method=ddHandOrder.findCartItem&version=1.0.0", paramsMap, 1);
        }
    }

    public void onEventMainThread(RefreshGouWuCarEvent refreshGouWuCarEvent) {
        // Refreshes only while this fragment is on top and the event carries a non-empty refresh
        // value.
        if (peekFragment() instanceof ShoppingCartViewPagerFragment && StringUtils.isNoneNullString(refreshGouWuCarEvent.getRefresh())) {
            requestDatas();
        }
    }

    /**
     * Any payment callback reloads the cart, whichever fragment is showing.
     */
    public void onEventMainThread(WxPayCallback wxPayCallback) {
        requestDatas();
    }

    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        // Acts only when the event message matches this class name and this fragment is on top.
        if (peekFragment() instanceof ShoppingCartViewPagerFragment && backListenerEvent.getMsg().equals("ShoppingCartViewPagerFragment")) {
            popFragment();
            Intent intent = new Intent();
            //设置Action属性
            intent.setAction("refreshOrdersList");
            // The item total is parsed as an int; with no bean, or a null or empty total, 0 is
            // sent instead.
            if (bean != null && !StringUtils.isNullString(bean.getTotal())) {
                intent.putExtra("shopNum", Integer.parseInt(bean.getTotal()));
            } else {
                intent.putExtra("shopNum", 0);
            }

            mActivity.sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
