/*
 * Holds a printer connection report, a state string and a device name, both set once in the
 * constructor and read through getters.
 */
package com.synelio.common.eventbus_event;

/**
 * The Bluetooth printer connected; state is "ConnectSuccess".
 */
public class ConnectPrinterStateEvent {
    private String state;
    private String deviceName;

    public ConnectPrinterStateEvent(String state, String deviceName) {
        this.state = state;
        this.deviceName = deviceName;
    }

    public String getState() {
        return state;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
