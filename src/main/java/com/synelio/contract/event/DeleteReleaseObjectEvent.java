/*
 * Holds one ReleaseObjectBean business list entry passed to the constructor. setBusinessListBean
 * can replace it, and getBusinessListBean returns the current reference without copying it.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.release_supply.ReleaseObjectBean;

public class DeleteReleaseObjectEvent {
    private ReleaseObjectBean.BusinessListBean businessListBean;

    public DeleteReleaseObjectEvent(ReleaseObjectBean.BusinessListBean businessListBean) {
        this.businessListBean = businessListBean;
    }

    public ReleaseObjectBean.BusinessListBean getBusinessListBean() {
        return businessListBean;
    }

    public void setBusinessListBean(ReleaseObjectBean.BusinessListBean businessListBean) {
        this.businessListBean = businessListBean;
    }
}
