package com.synelio.common.eventbus_event;

/**
 * The user logged out; msg is "logout".
 */
public class LogoutEvent {
    private String msg;

    public LogoutEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
