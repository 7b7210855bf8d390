/*
 * Carries the authority view entries that were checked, taken from the authority-distribution
 * response. The list is given at construction and can be replaced through the setter. It is stored
 * by reference, so later changes the sender makes to it show through to receivers.
 */
package com.synelio.usercenter.eventbus_event;

import com.synelio.usercenter.bean.authoritydistribute.DistributePermissionResponseBean;

import java.util.List;

public class CheckedAuthorityEvent {
    private List<DistributePermissionResponseBean.AuthorityViewsBean> checkList;

    /**
     * Null is accepted and stored as given; no copy is made.
     */
    public CheckedAuthorityEvent(List<DistributePermissionResponseBean.AuthorityViewsBean> checkList) {
        this.checkList = checkList;
    }

    public List<DistributePermissionResponseBean.AuthorityViewsBean> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<DistributePermissionResponseBean.AuthorityViewsBean> checkList) {
        this.checkList = checkList;
    }
}
