package com.synelio.common.eventbus_event;

/**
 * Outcome of a share, e.g. "weixin_friend_success".
 */
public class ShareResultEvent {
    private String msg;

    public ShareResultEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
