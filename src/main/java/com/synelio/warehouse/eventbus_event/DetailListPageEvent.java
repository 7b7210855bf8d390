package com.synelio.warehouse.eventbus_event;

/**
 * Tells the delivery-note pager to update its selected-count badge ("showNumberUpdate").
 */
public class DetailListPageEvent {
    private String msg;

    public DetailListPageEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
