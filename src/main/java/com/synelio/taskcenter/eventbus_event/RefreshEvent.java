package com.synelio.taskcenter.eventbus_event;

/**
 * Posted when the pending storage in/out list changed, so the screens showing it refresh. msg is
 * the itemUkid of the changed goods, or "" when the whole list may have changed.
 */
public class RefreshEvent {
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
