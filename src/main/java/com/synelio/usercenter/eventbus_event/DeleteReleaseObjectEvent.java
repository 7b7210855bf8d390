/*
 * Carries a single AuCardAuthBean entry. The reference is set in the constructor and can be
 * swapped with the setter. Receivers get the same object the sender passed.
 */
package com.synelio.usercenter.eventbus_event;

import com.synelio.usercenter.bean.AlloAuthBean;

public class DeleteReleaseObjectEvent {
    private AlloAuthBean.AuCardAuthBean businessListBean ;
    public DeleteReleaseObjectEvent(AlloAuthBean.AuCardAuthBean businessListBean) {
        this.businessListBean = businessListBean;
    }

    public AlloAuthBean.AuCardAuthBean getBusinessListBean() {
        return businessListBean;
    }

    public void setBusinessListBean(AlloAuthBean.AuCardAuthBean businessListBean) {
        this.businessListBean = businessListBean;
    }
}
