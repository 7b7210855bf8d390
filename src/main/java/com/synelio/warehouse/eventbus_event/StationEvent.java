package com.synelio.warehouse.eventbus_event;

/**
 * Posted when workstations change; the message names the sender or is empty for a plain refresh.
 */
public class StationEvent {
    private String msg;

    public StationEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
