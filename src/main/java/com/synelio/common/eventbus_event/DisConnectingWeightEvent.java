/*
 * Event bus payload announcing that the scale is part-way through disconnecting, holding one text
 * for subscribers.
 */
package com.synelio.common.eventbus_event;

/**
 * The electronic scale is disconnecting.
 */
public class DisConnectingWeightEvent {
    private String msg;

    public DisConnectingWeightEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
