/*
 * Refresh event carrying a message string and a tag-goods entry; the one-argument constructor
 * leaves the entry null, so getBean returns null unless the two-argument constructor or setBean
 * supplied one.
 */
package com.synelio.resource_center.eventbus_event.pastetag;

import com.synelio.resource_center.bean.pastetag.PasteTagGoodsBean;

/**
 * 贴标签刷新事件
 */

public class PasteTagRefreshEvent {
    private String msg;

    public PasteTagGoodsBean.TagGoodsBean getBean() {
        return bean;
    }

    public void setBean(PasteTagGoodsBean.TagGoodsBean bean) {
        this.bean = bean;
    }

    private PasteTagGoodsBean.TagGoodsBean bean;

    public PasteTagRefreshEvent(String msg) {
        this.msg = msg;
    }

    public PasteTagRefreshEvent(String msg,PasteTagGoodsBean.TagGoodsBean bean) {
        this.msg = msg;
        this.bean = bean;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
