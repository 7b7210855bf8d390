package com.synelio.common.eventbus_event;

/**
 * Scanned code for the facility check screens.
 */
public class ScanResultCheckFacilityEvent {
    private String msg;

    public ScanResultCheckFacilityEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
