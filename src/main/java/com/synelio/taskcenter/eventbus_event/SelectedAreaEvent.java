/*
 * Wraps a string-keyed map of ChooseAreaBean list entries, read back through getmChooseBean; the
 * map is held by reference, so the sender and the receiver share the same map.
 */
package com.synelio.taskcenter.eventbus_event;

import com.synelio.taskcenter.bean.optimize_logic.ChooseAreaBean;

import java.util.Map;

public class SelectedAreaEvent {
    private Map<String,ChooseAreaBean.ListBean> mChooseBean;
    public SelectedAreaEvent(Map<String, ChooseAreaBean.ListBean> bean) {
        this.mChooseBean = bean;
    }

    public Map<String, ChooseAreaBean.ListBean> getmChooseBean() {
        return mChooseBean;
    }

    public void setmChooseBean(Map<String, ChooseAreaBean.ListBean> mChooseBean) {
        this.mChooseBean = mChooseBean;
    }

}
