/*
 * Wraps a string-keyed map of ChooseServerBean.Servers entries, read back through getmChooseBean;
 * the map is held by reference, so the sender and the receiver share the same map.
 */
package com.synelio.taskcenter.eventbus_event;

import com.synelio.taskcenter.bean.optimize_logic.ChooseServerBean;

import java.util.Map;

public class SelectedServerEvent {
    private Map<String,ChooseServerBean.Servers> mChooseBean;
    public SelectedServerEvent(Map<String,ChooseServerBean.Servers> bean) {
        this.mChooseBean = bean;
    }

    public Map<String,ChooseServerBean.Servers> getmChooseBean() {
        return mChooseBean;
    }

    public void setmChooseBean(Map<String,ChooseServerBean.Servers> mChooseBean) {
        this.mChooseBean = mChooseBean;
    }
}
