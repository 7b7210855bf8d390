package com.synelio.warehouse.eventbus_event;

/**
 * Posted after a gate channel is saved ("refresh"), so the door-device list reloads.
 */
public class RefreshDoorDeviceListEvent {
    private String msg;

    public RefreshDoorDeviceListEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
