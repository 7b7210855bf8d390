/*
 * Event bus payload posted when the printer link drops; msg is whatever text the sender passed in.
 */
package com.synelio.common.eventbus_event;

/**
 * The Bluetooth printer disconnected.
 */
public class DisConnectedPrinterEvent {
    private String msg;

    public DisConnectedPrinterEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
