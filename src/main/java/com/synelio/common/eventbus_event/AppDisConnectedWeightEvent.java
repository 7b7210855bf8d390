package com.synelio.common.eventbus_event;

/**
 * Asks the electronic-scale service to drop its Bluetooth connection.
 */
public class AppDisConnectedWeightEvent {
    private String msg;

    public AppDisConnectedWeightEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
