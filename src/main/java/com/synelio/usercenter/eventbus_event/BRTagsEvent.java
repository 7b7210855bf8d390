package com.synelio.usercenter.eventbus_event;

/**
 * Asks the tags pages to reload; msg names the page that should react.
 */
public class BRTagsEvent {
    private String msg;

    public BRTagsEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
