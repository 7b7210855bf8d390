/*
 * Wraps a string-keyed map of ChooseConversionBean list entries in an event object; the
 * constructor keeps the caller's map by reference, so changes made after posting stay visible to
 * the receiver.
 */
package com.synelio.taskcenter.eventbus_event;

import com.synelio.taskcenter.bean.optimize_logic.ChooseConversionBean;

import java.util.Map;

public class BackRefreshConversionCountEvent {
    private Map<String,ChooseConversionBean.ListBean> map;

    public Map<String, ChooseConversionBean.ListBean> getMap() {
        return map;
    }

    public void setMap(Map<String, ChooseConversionBean.ListBean> map) {
        this.map = map;
    }

    public BackRefreshConversionCountEvent(Map<String, ChooseConversionBean.ListBean> map) {
        this.map = map;
    }
}
