package com.synelio.common.eventbus_event;

/**
 * Import started push; result is its JSON text (PushImportBean).
 */
public class StartImportEvent {
    private String result;

    public StartImportEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
