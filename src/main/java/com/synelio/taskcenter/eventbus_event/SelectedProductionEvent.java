/*
 * Wraps a string-keyed map of ChooseProductionBean list entries, read back through getmChooseBean;
 * the map is held by reference, so the sender and the receiver share the same map object.
 */
package com.synelio.taskcenter.eventbus_event;

import com.synelio.taskcenter.bean.optimize_logic.ChooseProductionBean;

import java.util.Map;

public class SelectedProductionEvent {
    private Map<String,ChooseProductionBean.ListBean> mChooseBean;
    public SelectedProductionEvent(Map<String,ChooseProductionBean.ListBean> bean) {
        this.mChooseBean = bean;
    }

    public Map<String,ChooseProductionBean.ListBean> getmChooseBean() {
        return mChooseBean;
    }

    public void setmChooseBean(Map<String,ChooseProductionBean.ListBean> mChooseBean) {
        this.mChooseBean = mChooseBean;
    }
}
