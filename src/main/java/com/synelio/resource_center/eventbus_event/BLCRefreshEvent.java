package com.synelio.resource_center.eventbus_event;

/**
 * Number of storage codes still bound to the location after an unbind.
 */
public class BLCRefreshEvent {
    private int count;

    public BLCRefreshEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
