/*
 * Event bus payload for a dropped scale connection, carrying one sender-supplied text that
 * subscribers read back.
 */
package com.synelio.common.eventbus_event;

/**
 * The electronic scale disconnected.
 */
public class DisConnectedWeightEvent {
    private String msg;

    public DisConnectedWeightEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
