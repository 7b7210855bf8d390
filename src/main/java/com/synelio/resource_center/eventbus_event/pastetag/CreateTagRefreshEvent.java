package com.synelio.resource_center.eventbus_event.pastetag;



/**
 * Event posted on the EventBus.
 */
public class CreateTagRefreshEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
