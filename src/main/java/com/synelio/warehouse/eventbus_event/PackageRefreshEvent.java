package com.synelio.warehouse.eventbus_event;

/**
 * Posted after a packing step changes the container ("refresh"), so the packing pages reload.
 */
public class PackageRefreshEvent {
    private String msg;

    public PackageRefreshEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
