/*
 * Serializable event carrying a count and an itemOperateWay int.
 */
package com.synelio.contract.event;

import java.io.Serializable;

/**
 * 已选商品（SKU）数量变化；itemOperateWay 为发布卡上商品的添加方式。
 */
public class CountEvent implements Serializable {
    private int count;
    private int itemOperateWay;

    /**
     * Sets only count; itemOperateWay stays 0 unless setItemOperateWay is called before posting.
     */
    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getItemOperateWay() {
        return itemOperateWay;
    }

    public void setItemOperateWay(int itemOperateWay) {
        this.itemOperateWay = itemOperateWay;
    }
}
