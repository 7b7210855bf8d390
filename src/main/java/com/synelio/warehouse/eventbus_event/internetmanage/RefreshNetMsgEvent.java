package com.synelio.warehouse.eventbus_event.internetmanage;

/**
 * Posted after a wireless or wired network is created, changed or deleted; the net type names the
 * page that sent it, so only the matching network tab reloads.
 */
public class RefreshNetMsgEvent {
    private String netType;

    public RefreshNetMsgEvent(String netType) {
        this.netType = netType;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }
}
