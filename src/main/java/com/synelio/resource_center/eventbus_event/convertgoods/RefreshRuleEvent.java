package com.synelio.resource_center.eventbus_event.convertgoods;



/**
 * Event posted on the EventBus.
 */
public class RefreshRuleEvent {
    private RefreshRuleEvent msg;

    public RefreshRuleEvent getMsg() {
        return msg;
    }

    public void setMsg(RefreshRuleEvent msg) {
        this.msg = msg;
    }
}
