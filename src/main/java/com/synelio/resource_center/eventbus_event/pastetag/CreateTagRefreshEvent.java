package com.synelio.resource_center.eventbus_event.pastetag;

/**
 * Asks the tag screens to reload; msg names the reason.
 */
public class CreateTagRefreshEvent {
    private String msg;

    public CreateTagRefreshEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
