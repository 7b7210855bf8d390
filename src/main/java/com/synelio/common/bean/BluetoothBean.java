package com.synelio.common.bean;

import java.io.Serializable;

/**
 * A Bluetooth device found by a scan: name, MAC address and its connect state ("Connecting",
 * "ConnectSuccess", "DisConnected").
 */
public class BluetoothBean implements Serializable {
    private String name;
    private String address;
    private String state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
