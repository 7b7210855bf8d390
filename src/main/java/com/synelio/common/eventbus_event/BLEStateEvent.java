package com.synelio.common.eventbus_event;

/**
 * Bluetooth adapter state change: "on" or "off".
 */
public class BLEStateEvent {
    private String state;

    public BLEStateEvent(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
