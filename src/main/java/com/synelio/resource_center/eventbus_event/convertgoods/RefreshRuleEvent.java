package com.synelio.resource_center.eventbus_event.convertgoods;



/**
 * Event posted on the EventBus.
 */
public class RefreshRuleEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
