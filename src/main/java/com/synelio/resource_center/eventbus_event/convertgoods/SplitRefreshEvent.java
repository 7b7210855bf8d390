/*
 * Carries a text message and, when the two-argument constructor is used, a
 * BrowseGoodsBean.ListBean.
 */
package com.synelio.resource_center.eventbus_event.convertgoods;

import com.synelio.resource_center.bean.convertgoods.BrowseGoodsBean;

public class SplitRefreshEvent {
    private  String msg;
    private BrowseGoodsBean.ListBean bean;

    /**
     * Only the message is set here; getBean returns null until setBean is called, so receivers
     * must check for it.
     */
    public SplitRefreshEvent(String msg) {
        this.msg = msg;
    }

    public SplitRefreshEvent(String msg, BrowseGoodsBean.ListBean bean) {
        this.msg = msg;
        this.bean = bean;
    }

    public BrowseGoodsBean.ListBean getBean() {
        return bean;
    }

    public void setBean(BrowseGoodsBean.ListBean bean) {
        this.bean = bean;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
