package com.synelio.common.eventbus_event;

/**
 * Result of the payment web page, e.g. "AgreedPay".
 */
public class PayResultEvent {
    private String msg;

    public PayResultEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
