package com.synelio.common.eventbus_event;

/**
 * Asks the electronic-scale service to connect; msg is the scale MAC address.
 */
public class ConnectWeighEvent {
    private String msg;

    public ConnectWeighEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
