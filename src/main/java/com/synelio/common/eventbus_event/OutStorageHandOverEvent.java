package com.synelio.common.eventbus_event;

/**
 * Scan text for the out-storage hand-over screens.
 */
public class OutStorageHandOverEvent {
    private String msg;

    public OutStorageHandOverEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
