package com.synelio.common.eventbus_event;

/**
 * Scanned work code for the weighing and work code screens.
 */
public class ScanResultWorkCodeEvent {
    private String msg;

    public ScanResultWorkCodeEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
