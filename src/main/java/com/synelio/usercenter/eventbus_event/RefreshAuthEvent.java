package com.synelio.usercenter.eventbus_event;

/**
 * Asks the permission pages to reload; msg is "refresh" or the position of the page to show.
 */
public class RefreshAuthEvent {
    private String msg;

    public RefreshAuthEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
