/*
 * Holds one delivery-note list entry in a mutable field, given at construction or later through
 * the setter.
 */
package com.synelio.warehouse.eventbus_event;

import com.synelio.warehouse.bean.warehouseregistration.DeliveryNoteBean;

public class RecheckEvent {

    /**
     * Leaves the entry null until setBusinessListBean is called.
     */
    public RecheckEvent() {
    }

    public RecheckEvent(DeliveryNoteBean.PaginationBean.ListBean businessListBean) {
        this.businessListBean = businessListBean;
    }

    private DeliveryNoteBean.PaginationBean.ListBean businessListBean;


    public DeliveryNoteBean.PaginationBean.ListBean getBusinessListBean() {
        return businessListBean;
    }

    public void setBusinessListBean(DeliveryNoteBean.PaginationBean.ListBean businessListBean) {
        this.businessListBean = businessListBean;
    }

}
