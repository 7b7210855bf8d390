/*
 * Event object that carries a list of label list entries; the constructor and setter keep the very
 * list reference passed in, without copying it, so the sender and receiver share one list, and
 * null is accepted as is.
 */
package com.synelio.resource_center.eventbus_event.createorgnization;

import com.synelio.resource_center.bean.createwarehouseorganization.SelectLabelBean;

import java.util.ArrayList;

/**
 * 从属标签点击后
 */

public class LookSignBackEvent {
    private ArrayList<SelectLabelBean.ListBean> mListBeanArrayList;

    public ArrayList<SelectLabelBean.ListBean> getListBeanArrayList() {
        return mListBeanArrayList;
    }

    public void setListBeanArrayList(ArrayList<SelectLabelBean.ListBean> listBeanArrayList) {
        mListBeanArrayList = listBeanArrayList;
    }
    public LookSignBackEvent(ArrayList<SelectLabelBean.ListBean> listBeanArrayList) {
        mListBeanArrayList = listBeanArrayList;
    }
}
