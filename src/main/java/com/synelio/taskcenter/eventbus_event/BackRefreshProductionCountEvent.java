/*
 * Wraps a string-keyed map of ChooseProductionBean list entries in an event object; the
 * constructor keeps the caller's map by reference, so later changes by the sender stay visible to
 * the receiver.
 */
package com.synelio.taskcenter.eventbus_event;

import com.synelio.taskcenter.bean.optimize_logic.ChooseProductionBean;

import java.util.Map;

public class BackRefreshProductionCountEvent {
    private Map<String,ChooseProductionBean.ListBean> map;

    public Map<String, ChooseProductionBean.ListBean> getMap() {
        return map;
    }

    public void setMap(Map<String, ChooseProductionBean.ListBean> map) {
        this.map = map;
    }

    public BackRefreshProductionCountEvent(Map<String, ChooseProductionBean.ListBean> map) {
        this.map = map;
    }
}
