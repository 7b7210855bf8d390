/*
 * Bundles a text message with a ViewGroup and a View so that code on the goods-browsing page can
 * pass them together in one object. The constructor sets all three, and each setter can replace
 * one of them afterwards.
 */
package com.synelio.contract.bean;

import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 *  在浏览商品的页面
 * 用来传递一些要用到的值
 *
 */

public class PlaceOrdersBrowseGoodsViewEvent implements Serializable{
    private String msg;
    private ViewGroup viewGroup;
    private View view;

    public PlaceOrdersBrowseGoodsViewEvent(String msg, ViewGroup viewGroup, View view) {
        this.msg = msg;
        this.viewGroup = viewGroup;
        this.view = view;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
