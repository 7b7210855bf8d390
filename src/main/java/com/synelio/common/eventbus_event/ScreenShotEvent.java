package com.synelio.common.eventbus_event;

/**
 * A screenshot was taken; msg is the image path.
 */
public class ScreenShotEvent {
    private String msg;

    public ScreenShotEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
