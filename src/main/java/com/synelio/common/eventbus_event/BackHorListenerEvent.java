package com.synelio.common.eventbus_event;

/**
 * Back key pressed on the landscape host; msg names the fragment class that should handle it.
 */
public class BackHorListenerEvent {
    private String msg;

    public BackHorListenerEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
