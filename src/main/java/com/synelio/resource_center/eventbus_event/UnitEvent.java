package com.synelio.resource_center.eventbus_event;

/**
 * Asks the unit lists to reload ("updateAll").
 */
public class UnitEvent {
    private String msg;

    public UnitEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
