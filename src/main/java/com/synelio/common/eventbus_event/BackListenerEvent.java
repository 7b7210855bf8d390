package com.synelio.common.eventbus_event;

/**
 * Back key pressed on the card desk host; msg names the fragment class that should handle it.
 */
public class BackListenerEvent {
    private String msg;

    public BackListenerEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
