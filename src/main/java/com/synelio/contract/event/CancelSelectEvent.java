/*
 * Carries one ReleaseObjectBean business list entry from whoever builds the event to whoever reads
 * it. The field is a plain reference, and setBusinessListBean can replace it after construction.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.release_supply.ReleaseObjectBean;

public class CancelSelectEvent {
    private ReleaseObjectBean.BusinessListBean businessListBean;

    public CancelSelectEvent(ReleaseObjectBean.BusinessListBean businessListBean) {
        this.businessListBean = businessListBean;
    }

    public ReleaseObjectBean.BusinessListBean getBusinessListBean() {
        return businessListBean;
    }

    public void setBusinessListBean(ReleaseObjectBean.BusinessListBean businessListBean) {
        this.businessListBean = businessListBean;
    }
}
