/*
 * Wraps one GoodsDetailBean in an event object; the receiver gets the same instance the sender
 * passed in, so both see any changes made to it.
 */
package com.synelio.taskcenter.eventbus_event;

import com.synelio.taskcenter.bean.record_warehouse_in_out.GoodsDetailBean;

public class DeleteGoodsEvent {
    private GoodsDetailBean goodsDetailBean;

    public DeleteGoodsEvent(GoodsDetailBean goodsDetailBean) {
        this.goodsDetailBean = goodsDetailBean;
    }

    public GoodsDetailBean getGoodsDetailBean() {
        return goodsDetailBean;
    }

    public void setGoodsDetailBean(GoodsDetailBean goodsDetailBean) {
        this.goodsDetailBean = goodsDetailBean;
    }
}
