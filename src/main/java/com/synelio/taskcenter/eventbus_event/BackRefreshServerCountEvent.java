/*
 * Wraps a string-keyed map of ChooseServerBean.Servers entries in an event object; the caller's
 * map is kept by reference, so later changes by the sender stay visible to the receiver.
 */
package com.synelio.taskcenter.eventbus_event;

import com.synelio.taskcenter.bean.optimize_logic.ChooseServerBean;

import java.util.Map;

public class BackRefreshServerCountEvent {
    private Map<String,ChooseServerBean.Servers> map;

    public Map<String, ChooseServerBean.Servers> getMap() {
        return map;
    }

    public void setMap(Map<String, ChooseServerBean.Servers> map) {
        this.map = map;
    }

    public BackRefreshServerCountEvent(Map<String, ChooseServerBean.Servers> map) {
        this.map = map;
    }
}
