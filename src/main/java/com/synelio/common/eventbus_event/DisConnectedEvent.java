package com.synelio.common.eventbus_event;

/**
 * The Bluetooth ring disconnected; msg is "DisConnected".
 */
public class DisConnectedEvent {
    private String msg;

    public DisConnectedEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
