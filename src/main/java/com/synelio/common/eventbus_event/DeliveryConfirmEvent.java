package com.synelio.common.eventbus_event;

/**
 * Notice text for the delivery confirmation screen.
 */
public class DeliveryConfirmEvent {
    private String msg;

    public DeliveryConfirmEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
