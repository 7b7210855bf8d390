/*
 * Wraps one business entry of a release object as an event payload. The constructor, getter and
 * setter pass the same reference through, so the receiver works on the sender's object.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.release_supply.ReleaseObjectBean;

public class VerifyEvent {
    private ReleaseObjectBean.BusinessListBean businessListBean;

    public VerifyEvent(ReleaseObjectBean.BusinessListBean businessListBean) {
        this.businessListBean = businessListBean;
    }

    public ReleaseObjectBean.BusinessListBean getBusinessListBean() {
        return businessListBean;
    }

    public void setBusinessListBean(ReleaseObjectBean.BusinessListBean businessListBean) {
        this.businessListBean = businessListBean;
    }
}
