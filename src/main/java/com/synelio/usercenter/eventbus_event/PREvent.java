package com.synelio.usercenter.eventbus_event;

/**
 * Permission recycle event; msg "pr_refresh" reloads the recycle list.
 */
public class PREvent {
    private String msg;

    public PREvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
