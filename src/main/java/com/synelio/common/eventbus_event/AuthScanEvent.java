package com.synelio.common.eventbus_event;

/**
 * Scanned QR code text for the authority distribution screens (a JSON string).
 */
public class AuthScanEvent {
    private String msg;

    public AuthScanEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
