/*
 * Wraps one ChooseOwnerResponseBean.ListBean in an event object; getOwnerBean returns the same
 * reference that was passed to the constructor or the last setter call.
 */
package com.synelio.taskcenter.eventbus_event;

import com.synelio.taskcenter.bean.ChooseOwnerResponseBean;

public class OwnerEvent {
    private ChooseOwnerResponseBean.ListBean ownerBean;

    public OwnerEvent(ChooseOwnerResponseBean.ListBean ownerBean) {
        this.ownerBean = ownerBean;
    }

    public ChooseOwnerResponseBean.ListBean getOwnerBean() {
        return ownerBean;
    }

    public void setOwnerBean(ChooseOwnerResponseBean.ListBean ownerBean) {
        this.ownerBean = ownerBean;
    }
}
