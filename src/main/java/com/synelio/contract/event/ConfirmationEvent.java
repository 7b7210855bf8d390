/*
 * Serializable event holding one message string, set in its constructor and exposed by a getter
 * and setter.
 */
package com.synelio.contract.event;

import java.io.Serializable;

public class ConfirmationEvent implements Serializable {
    private String msg;

    public ConfirmationEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
