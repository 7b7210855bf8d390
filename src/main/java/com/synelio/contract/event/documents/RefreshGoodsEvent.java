/*
 * Mutable holder for one message string. With the no-argument constructor, msg stays null until
 * setMsg assigns it.
 */
package com.synelio.contract.event.documents;

public class RefreshGoodsEvent {

    private String msg;

    public RefreshGoodsEvent(String msg) {
        this.msg = msg;
    }

    public RefreshGoodsEvent() {

    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
