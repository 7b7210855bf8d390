/*
 * Mutable holder for one message string. The no-argument constructor leaves msg null until setMsg
 * is called.
 */
package com.synelio.contract.event.documents;

public class RefreshListEvent {

    private String msg;

    public RefreshListEvent(String msg) {
        this.msg = msg;
    }

    public RefreshListEvent() {

    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
