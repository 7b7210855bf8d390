/*
 * Event carrying a list of related-item entries from the managed sign bean; the constructor and
 * setter keep the given list reference, so later changes to that list also reach the receiver.
 */
package com.synelio.resource_center.eventbus_event.powersign;

import com.synelio.resource_center.bean.powersign.ManageSignBean;

import java.util.ArrayList;

/**
 * 修改标签后回传绑定审批标签工位
 */

public class ConnBackToModifyEvent {
    private ArrayList<ManageSignBean.ListBean.RelatedItemsBean> mList;

    public ArrayList<ManageSignBean.ListBean.RelatedItemsBean> getList() {
        return mList;
    }

    public void setList(ArrayList<ManageSignBean.ListBean.RelatedItemsBean> list) {
        mList = list;
    }
    public ConnBackToModifyEvent(ArrayList<ManageSignBean.ListBean.RelatedItemsBean> list) {
        mList = list;
    }
}
