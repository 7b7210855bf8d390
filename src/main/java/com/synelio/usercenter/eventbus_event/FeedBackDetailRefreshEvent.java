package com.synelio.usercenter.eventbus_event;

/**
 * Asks the feedback detail page to reload (msg "refresh").
 */
public class FeedBackDetailRefreshEvent {
    private String msg;

    public FeedBackDetailRefreshEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
