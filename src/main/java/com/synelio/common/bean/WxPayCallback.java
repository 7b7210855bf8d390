package com.synelio.common.bean;

/**
 * Payment result posted on the EventBus; payCode is the result code the pay screens compare.
 */
public class WxPayCallback {
    private int payCode;

    public WxPayCallback(int payCode) {
        this.payCode = payCode;
    }

    public int getPayCode() {
        return payCode;
    }

    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }
}
