package com.synelio.resource_center.eventbus_event;

import com.synelio.resource_center.bean.productiontools.SelectBrandBean;

/**
 * Brand picked in the brand list; flag is the list's mode.
 */
public class SelectBrandEvent {
    private SelectBrandBean.ListBean bean;
    private int flag;

    public SelectBrandEvent(SelectBrandBean.ListBean bean, int flag) {
        this.bean = bean;
        this.flag = flag;
    }

    public SelectBrandBean.ListBean getBean() {
        return bean;
    }

    public int getFlag() {
        return flag;
    }
}
