/*
 * Pairs a ukid string with a quantity, both set by the constructor; qty stays a String, so any
 * numeric use needs conversion by the receiver.
 */
package com.synelio.taskcenter.eventbus_event;

public class ReadjustmentEvent {
    private String ukid;
    private String qty;

    public ReadjustmentEvent(String ukid, String qty) {
        this.ukid = ukid;
        this.qty = qty;
    }

    public String getUkid() {
        return ukid;
    }

    public void setUkid(String ukid) {
        this.ukid = ukid;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
