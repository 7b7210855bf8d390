package com.synelio.common.eventbus_event;

/**
 * Asks the Bluetooth ring service to disconnect; msg is the order code sent first (may be empty).
 */
public class DisConnectedOrderEvent {
    private String msg;

    public DisConnectedOrderEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
