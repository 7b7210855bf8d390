/*
 * Holds one CarrierBean list entry, given at construction and replaceable through setShipperBean;
 * the getter returns that same reference, which may be null if null was passed.
 */
package com.synelio.warehouse.eventbus_event.warehouseregistration;

import com.synelio.warehouse.bean.warehouseregistration.CarrierBean;

public class CarrierEvent {

    private CarrierBean.ListBean shipperBean;

    public CarrierEvent(CarrierBean.ListBean shipperBean) {
        this.shipperBean = shipperBean;
    }

    public CarrierBean.ListBean getShipperBean() {
        return shipperBean;
    }

    public void setShipperBean(CarrierBean.ListBean shipperBean) {
        this.shipperBean = shipperBean;
    }
}
