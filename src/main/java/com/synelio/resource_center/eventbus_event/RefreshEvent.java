package com.synelio.resource_center.eventbus_event;

/**
 * Asks the screens below to reload; msg names what changed ("refresh", "UnitRefresh" or an item ukid).
 */
public class RefreshEvent {
    private String msg;

    public RefreshEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
