/*
 * Holds one ShipperBean list entry, supplied to the only constructor and replaceable through the
 * setter; the getter returns the same reference that was stored.
 */
package com.synelio.warehouse.eventbus_event.warehouseregistration;

import com.synelio.warehouse.bean.warehouseregistration.ShipperBean;

public class ShipperEvent {

    private ShipperBean.ListBean shipperBean;

    public ShipperEvent(ShipperBean.ListBean shipperBean) {
        this.shipperBean = shipperBean;
    }

    public ShipperBean.ListBean getShipperBean() {
        return shipperBean;
    }

    public void setShipperBean(ShipperBean.ListBean shipperBean) {
        this.shipperBean = shipperBean;
    }
}
