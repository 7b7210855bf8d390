package com.synelio.common.eventbus_event;

import com.synelio.common.bean.BluetoothBean;

/**
 * A Bluetooth device was found while scanning.
 */
public class ScanEvent {
    private BluetoothBean result;

    public ScanEvent(BluetoothBean result) {
        this.result = result;
    }

    public BluetoothBean getResult() {
        return result;
    }
}
