/*
 * Wraps one delivery-note list entry, required by the only constructor and replaceable through the
 * setter; the getter hands back the stored reference unchanged.
 */
package com.synelio.warehouse.eventbus_event.warehouseregistration;

import com.synelio.warehouse.bean.warehouseregistration.DeliveryNoteBean;

public class RefreshEvent {

    public RefreshEvent(DeliveryNoteBean.PaginationBean.ListBean businessListBean) {
        this.businessListBean = businessListBean;
    }

    /**
     * May still be null if the caller passes null; nothing here checks.
     */
    private DeliveryNoteBean.PaginationBean.ListBean businessListBean;


    public DeliveryNoteBean.PaginationBean.ListBean getBusinessListBean() {
        return businessListBean;
    }

    public void setBusinessListBean(DeliveryNoteBean.PaginationBean.ListBean businessListBean) {
        this.businessListBean = businessListBean;
    }

}
