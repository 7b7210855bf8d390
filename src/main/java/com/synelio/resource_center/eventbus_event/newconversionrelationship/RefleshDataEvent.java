/*
 * Carries one long id; since no constructor takes it, ukid stays 0 until setUkid is called.
 */
package com.synelio.resource_center.eventbus_event.newconversionrelationship;

/**
 * 刷新数据监听
 */

public class RefleshDataEvent {
    private long ukid;

    public long getUkid() {
        return ukid;
    }

    public void setUkid(long ukid) {
        this.ukid = ukid;
    }
}
