package com.synelio.usercenter.eventbus_event;

/**
 * Posted after labour workers are signed out; msg names the sender page.
 */
public class LaborSignOutEvent {
    private String msg;

    public LaborSignOutEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
