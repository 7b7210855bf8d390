package com.synelio.usercenter.eventbus_event;

/**
 * Plain event carrying a message; receivers compare msg with the name of the page it is meant for.
 */
public class BaseEvent {
    private String msg;

    public BaseEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
