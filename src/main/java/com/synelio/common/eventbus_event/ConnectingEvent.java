package com.synelio.common.eventbus_event;

/**
 * A Bluetooth ring connection is being made; name is the device name.
 */
public class ConnectingEvent {
    private String state;
    private String name;

    public ConnectingEvent(String state, String name) {
        this.state = state;
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public String getName() {
        return name;
    }
}
