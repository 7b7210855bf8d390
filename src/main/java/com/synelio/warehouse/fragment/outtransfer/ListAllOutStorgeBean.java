/*
 * Carries one outbound-order location record as a plain Serializable holder, so lists of it can
 * travel inside a Bundle. OutgoingHandedOverToTheGoodsFragment reads such a list under the key
 * "dataalllist" and hands it to its adapter. Each setter stores its argument unchanged and each
 * getter returns the stored field. The two transport getters return their String fields typed as
 * Object.
 */
package com.synelio.warehouse.fragment.outtransfer;

import java.io.Serializable;

public class ListAllOutStorgeBean implements Serializable {

    /**
     * Primitive long ids default to 0 when never set, unlike the boxed id in OutGoingBean, which
     * stays null.
     */
    private long locationUkid;
    private String transportOrder;
    private String transportLine;
    private long outboundOrderUkid;
    private String orderCode;
    private String locationCode;
    private String expressNo;

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setLocationUkid(long locationUkid) {
        this.locationUkid = locationUkid;
    }

    public void setTransportOrder(String transportOrder) {
        this.transportOrder = transportOrder;
    }

    public void setTransportLine(String transportLine) {
        this.transportLine = transportLine;
    }

    public void setOutboundOrderUkid(long outboundOrderUkid) {
        this.outboundOrderUkid = outboundOrderUkid;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public long getLocationUkid() {
        return locationUkid;
    }

    public Object getTransportOrder() {
        return transportOrder;
    }

    public Object getTransportLine() {
        return transportLine;
    }

    public long getOutboundOrderUkid() {
        return outboundOrderUkid;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getLocationCode() {
        return locationCode;
    }
}
