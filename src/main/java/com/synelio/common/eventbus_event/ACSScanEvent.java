package com.synelio.common.eventbus_event;

/**
 * Scan result for the access-control pass code screen; msg is the scanned text.
 */
public class ACSScanEvent {
    private String msg;

    public ACSScanEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
