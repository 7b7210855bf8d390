/*
 * Holds one ReleaseObjectBean business list entry, the same payload type as CancelSelectEvent and
 * DeleteReleaseObjectEvent. Only the class tells these apart, so a reader must match on this exact
 * type.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.release_supply.ReleaseObjectBean;

public class DelectSelectEvent {

    private ReleaseObjectBean.BusinessListBean businessListBean;

    public DelectSelectEvent(ReleaseObjectBean.BusinessListBean businessListBean) {
        this.businessListBean = businessListBean;
    }

    public ReleaseObjectBean.BusinessListBean getBusinessListBean() {
        return businessListBean;
    }

    public void setBusinessListBean(ReleaseObjectBean.BusinessListBean businessListBean) {
        this.businessListBean = businessListBean;
    }
}
