package com.synelio.common.eventbus_event;

/**
 * Asks the Bluetooth ring service to connect; msg is the device MAC address.
 */
public class ConnectEvent {
    private String msg;

    public ConnectEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
