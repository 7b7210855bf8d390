package com.synelio.warehouse.eventbus_event;

/**
 * Changes the delivery-note selection: "add,&lt;orderNo&gt;", "delete,&lt;orderNo&gt;" or a sort refresh ("sort_refresh_data_true/false").
 */
public class RefreshDetailListEvent {
    private String msg;

    public RefreshDetailListEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
