package com.synelio.warehouse.eventbus_event.printorder;

/**
 * Tells the handover-sheet list to clear its selection after printing ("clearmap").
 */
public class ClearMapEvent {
    private String msg;

    public ClearMapEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
