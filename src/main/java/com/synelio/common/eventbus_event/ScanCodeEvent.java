package com.synelio.common.eventbus_event;

/**
 * Scanned code text for the face-to-face chain-triangle screen.
 */
public class ScanCodeEvent {
    private String result;

    public ScanCodeEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
