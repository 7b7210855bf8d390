/*
 * Serializable event holding one message string, given at construction and replaceable through its
 * setter.
 */
package com.synelio.contract.event;

import java.io.Serializable;

public class RefreshConfirmOrderEvent implements Serializable {
    private String msg;

    public RefreshConfirmOrderEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
