package com.synelio.warehouse.fragment.unloading_pointnumber.bean;

/**
 * Reply of unLoadCountingService.getQtyByContainerCodeAndItem: the quantity already counted for
 * the goods in the container.
 */
public class QtyBean {
    private long qty;

    public long getQty() {
        return qty;
    }

    public void setQty(long qty) {
        this.qty = qty;
    }
}
