/*
 * Carries the checked card entries. Its DistributePermissionResponseBean is the virtual_business
 * class, not the authoritydistribute class of the same simple name that CheckedAuthorityEvent
 * uses. The list is stored by reference.
 */
package com.synelio.usercenter.eventbus_event;

import com.synelio.usercenter.bean.virtual_business.DistributePermissionResponseBean;

import java.util.List;

public class CheckedPermissionEvent {
    private List<DistributePermissionResponseBean.CardBean> checkList;

    public CheckedPermissionEvent(List<DistributePermissionResponseBean.CardBean> checkList) {
        this.checkList = checkList;
    }

    public List<DistributePermissionResponseBean.CardBean> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<DistributePermissionResponseBean.CardBean> checkList) {
        this.checkList = checkList;
    }
}
