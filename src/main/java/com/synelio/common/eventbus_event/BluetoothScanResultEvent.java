package com.synelio.common.eventbus_event;

/**
 * Code scanned by the Bluetooth ring; msg is the scanned text.
 */
public class BluetoothScanResultEvent {
    private String msg;

    public BluetoothScanResultEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
