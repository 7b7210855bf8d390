package com.synelio.usercenter.eventbus_event;

/**
 * Posted when WeChat returns a login for binding; subscribers send the bind request.
 */
public class WechatBindEvent {
    private String msg;

    public WechatBindEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
