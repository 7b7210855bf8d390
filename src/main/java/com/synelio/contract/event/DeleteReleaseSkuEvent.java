/*
 * Carries one ReleaseCommercialSpecificationBean.PbRsItemInfosBean entry. The field
 * businessListBean holds that item-info type, not a ReleaseObjectBean entry as in the similar
 * events; it is set in the constructor and can be replaced through the setter.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.brandrelease.ReleaseCommercialSpecificationBean;

public class DeleteReleaseSkuEvent {
    private ReleaseCommercialSpecificationBean.PbRsItemInfosBean businessListBean;

    public DeleteReleaseSkuEvent(ReleaseCommercialSpecificationBean.PbRsItemInfosBean businessListBean) {
        this.businessListBean = businessListBean;
    }

    public ReleaseCommercialSpecificationBean.PbRsItemInfosBean getBusinessListBean() {
        return businessListBean;
    }

    public void setBusinessListBean(ReleaseCommercialSpecificationBean.PbRsItemInfosBean businessListBean) {
        this.businessListBean = businessListBean;
    }
}
