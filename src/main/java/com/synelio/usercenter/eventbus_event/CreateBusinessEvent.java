package com.synelio.usercenter.eventbus_event;

/**
 * Posted after a virtual business unit is saved, so the offline partner list reloads.
 */
public class CreateBusinessEvent {
    private String msg;

    public CreateBusinessEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
