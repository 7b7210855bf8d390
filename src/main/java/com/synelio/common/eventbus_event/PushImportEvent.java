package com.synelio.common.eventbus_event;

/**
 * Import progress push; result is its JSON text (PushImportBean).
 */
public class PushImportEvent {
    private String result;

    public PushImportEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
