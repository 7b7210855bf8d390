/*
 * Event bus payload announcing that the printer is part-way through disconnecting; it only stores
 * and returns one text value.
 */
package com.synelio.common.eventbus_event;

/**
 * The Bluetooth printer is disconnecting.
 */
public class DisConnectingPrinterEvent {
    private String msg;

    public DisConnectingPrinterEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
