/*
 * Serializable event carrying one message string, set in the constructor and replaceable through
 * its setter.
 */
package com.synelio.contract.bean.storage_contract_bean;

import java.io.Serializable;

public class RefreshEvent implements Serializable {
    private String msg;

    public RefreshEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
