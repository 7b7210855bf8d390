/*
 * Event payload that carries a list of selected label entries; the list given to the constructor
 * or setter is stored by reference without a copy and returned unchanged by the getter, and null
 * is not rejected.
 */
package com.synelio.resource_center.eventbus_event.createorgnization;

import com.synelio.resource_center.bean.createwarehouseorganization.SelectLabelBean;

import java.util.ArrayList;

/**
 * 创建组织架构(新建仓库选择标签)选择标签后回传
 */

public class SelectSignBackEvent {
    private ArrayList<SelectLabelBean.ListBean> mBeanArrayList;

    public ArrayList<SelectLabelBean.ListBean> getBeanArrayList() {
        return mBeanArrayList;
    }

    public void setBeanArrayList(ArrayList<SelectLabelBean.ListBean> beanArrayList) {
        mBeanArrayList = beanArrayList;
    }

    public SelectSignBackEvent(ArrayList<SelectLabelBean.ListBean> beanArrayList) {
        mBeanArrayList = beanArrayList;
    }
}
