/*
 * Wraps one ResBean.DataBean in a message object; the constructor stores it and the getter and
 * setter read and replace it.
 */
package com.synelio.resource_center.eventbus_event;

import com.synelio.resource_center.bean.res.ResBean;

public class ResCategoryEvent {
    private ResBean.DataBean dataBean;

    public ResBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(ResBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public ResCategoryEvent(ResBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
