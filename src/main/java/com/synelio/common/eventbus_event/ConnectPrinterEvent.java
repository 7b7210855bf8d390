package com.synelio.common.eventbus_event;

/**
 * Asks the printer service to connect; msg is the printer MAC address.
 */
public class ConnectPrinterEvent {
    private String msg;

    public ConnectPrinterEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
