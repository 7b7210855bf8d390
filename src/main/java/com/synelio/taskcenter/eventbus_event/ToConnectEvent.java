package com.synelio.taskcenter.eventbus_event;

import com.synelio.common.bean.BluetoothBean;

/**
 * Posted when the user confirms connecting to a scanned ring: the device and its row in the list.
 */
public class ToConnectEvent {
    private BluetoothBean result;
    private int position;

    public ToConnectEvent(BluetoothBean result, int position) {
        this.result = result;
        this.position = position;
    }

    public BluetoothBean getResult() {
        return result;
    }

    public int getPosition() {
        return position;
    }
}
