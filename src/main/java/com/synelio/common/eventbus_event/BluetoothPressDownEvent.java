package com.synelio.common.eventbus_event;

/**
 * The Bluetooth ring's key was pressed; msg is "press down".
 */
public class BluetoothPressDownEvent {
    private String msg;

    public BluetoothPressDownEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
