/*
 * Plain message holder with no parsing; one msg string carries both the action and the contract
 * id, separated by a comma.
 */
package com.synelio.warehouse.eventbus_event;

/**
 * Changes the pick-list selection: "add,&lt;contractUkid&gt;" or "delete,&lt;contractUkid&gt;".
 */
public class RefreshDetailPickListEvent {
    private String msg;

    public RefreshDetailPickListEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
