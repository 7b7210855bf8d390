/*
 * Serializable event with one payTime string. It has no constructor arguments, so payTime starts
 * null.
 */
package com.synelio.contract.event;

import java.io.Serializable;

public class PayItemEvent implements Serializable {
    private String payTime;

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
