/*
 * Wraps a string-keyed map of ChooseConversionBean list entries, read back through getmChooseBean;
 * the map is held by reference, so the sender and the receiver share the same map object.
 */
package com.synelio.taskcenter.eventbus_event;

import com.synelio.taskcenter.bean.optimize_logic.ChooseConversionBean;

import java.util.Map;

public class SelectedConversionEvent {
    private Map<String,ChooseConversionBean.ListBean> mChooseBean;
    public SelectedConversionEvent(Map<String,ChooseConversionBean.ListBean> bean) {
        this.mChooseBean = bean;
    }

    public Map<String,ChooseConversionBean.ListBean> getmChooseBean() {
        return mChooseBean;
    }

    public void setmChooseBean(Map<String,ChooseConversionBean.ListBean> mChooseBean) {
        this.mChooseBean = mChooseBean;
    }
}
