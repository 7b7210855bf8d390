/*
 * Mutable holder for one message string. The no-argument constructor leaves it null until setMsg
 * is called.
 */
package com.synelio.contract.event.documents;

public class RefreshEvent {

    private String msg;

    public RefreshEvent(String msg) {
        this.msg = msg;
    }

    public RefreshEvent() {

    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
