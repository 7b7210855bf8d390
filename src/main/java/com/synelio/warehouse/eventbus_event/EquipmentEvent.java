package com.synelio.warehouse.eventbus_event;

/**
 * Posted when a station's device relations change, so the device list reloads.
 */
public class EquipmentEvent {
    private String msg;

    public EquipmentEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
