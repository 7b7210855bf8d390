/*
 * Carries a list of chosen ImAbstractObjectListBean entries from the casual-check warehouse bean.
 * It is set in the constructor or the setter and stored by reference, so later edits by the sender
 * reach receivers.
 */
package com.synelio.usercenter.eventbus_event;

import com.synelio.usercenter.bean.casual_check.CasualChooseWarehouseBean;

import java.util.List;

public class CheckedWarehouseEvent {
    private List<CasualChooseWarehouseBean.ImAbstractObjectListBean> checkList;

    public CheckedWarehouseEvent(List<CasualChooseWarehouseBean.ImAbstractObjectListBean> checkList) {
        this.checkList = checkList;
    }

    public List<CasualChooseWarehouseBean.ImAbstractObjectListBean> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<CasualChooseWarehouseBean.ImAbstractObjectListBean> checkList) {
        this.checkList = checkList;
    }
}
