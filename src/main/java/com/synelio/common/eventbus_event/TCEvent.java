package com.synelio.common.eventbus_event;

/**
 * Refresh signal for the chain-triangle (TC) contacts screens.
 */
public class TCEvent {
    private String msg;

    public TCEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
