/*
 * Carries a list of BuIdsBean entries from the supplier invite response. It is set in the
 * constructor or replaced through the setter. The list is kept by reference and is never copied or
 * checked for null.
 */
package com.synelio.usercenter.eventbus_event;

import com.synelio.usercenter.bean.virtual_business.SupplierInviteInfoResponseBean;

import java.util.List;

public class ChooseBusinessEvent {
    private List<SupplierInviteInfoResponseBean.BuIdsBean> businessList;

    public ChooseBusinessEvent(List<SupplierInviteInfoResponseBean.BuIdsBean> businessList) {
        this.businessList = businessList;
    }

    public List<SupplierInviteInfoResponseBean.BuIdsBean> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<SupplierInviteInfoResponseBean.BuIdsBean> businessList) {
        this.businessList = businessList;
    }
}
