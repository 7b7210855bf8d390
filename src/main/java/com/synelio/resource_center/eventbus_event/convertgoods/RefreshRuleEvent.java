package com.synelio.resource_center.eventbus_event.convertgoods;

/**
 * Asks the rule list to reload ("refresh").
 */
public class RefreshRuleEvent {
    private String msg;

    public RefreshRuleEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
