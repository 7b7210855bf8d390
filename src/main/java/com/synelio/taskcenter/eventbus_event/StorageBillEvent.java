/*
 * Wraps one StorageBillBean.StorageBillItemBean in an event object; getStorageBillItemBean returns
 * the same instance that was passed to the constructor or the last setter, so the sender and the
 * receiver share its state.
 */
package com.synelio.taskcenter.eventbus_event;

import com.synelio.taskcenter.bean.StorageBillBean;

public class StorageBillEvent {

    private StorageBillBean.StorageBillItemBean storageBillItemBean;

    public StorageBillEvent(StorageBillBean.StorageBillItemBean storageBillItemBean) {
        this.storageBillItemBean = storageBillItemBean;
    }

    public StorageBillBean.StorageBillItemBean getStorageBillItemBean() {
        return storageBillItemBean;
    }

    public void setStorageBillItemBean(StorageBillBean.StorageBillItemBean storageBillItemBean) {
        this.storageBillItemBean = storageBillItemBean;
    }
}
