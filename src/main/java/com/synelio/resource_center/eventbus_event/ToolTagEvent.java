package com.synelio.resource_center.eventbus_event;

/**
 * Bar code typed for a tool.
 */
public class ToolTagEvent {
    private String msg;

    public ToolTagEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
