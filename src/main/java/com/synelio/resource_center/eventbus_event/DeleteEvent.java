package com.synelio.resource_center.eventbus_event;

/**
 * Storage code that was unbound.
 */
public class DeleteEvent {
    private String msg;

    public DeleteEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
