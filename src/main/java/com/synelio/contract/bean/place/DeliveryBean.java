/*
 * Holds a contract id, a delivery id and four further string values, paired as Early and Last for
 * delivery and for send, in a plain mutable bean.
 */
package com.synelio.contract.bean.place;

public class DeliveryBean {

    private String contractUkid;
    private String deliveryUkid;
    /**
     * These four values are kept as raw strings: nothing parses them or checks that an Early value
     * comes before its Last value, so callers must do both.
     */
    private String pbDeliveryEarly;
    private String pbDeliveryLast;
    private String pbSendEarly;
    private String pbSendLast;

    public String getContractUkid() {
        return contractUkid;
    }

    public void setContractUkid(String contractUkid) {
        this.contractUkid = contractUkid;
    }

    public String getDeliveryUkid() {
        return deliveryUkid;
    }

    public void setDeliveryUkid(String deliveryUkid) {
        this.deliveryUkid = deliveryUkid;
    }

    public String getPbDeliveryEarly() {
        return pbDeliveryEarly;
    }

    public void setPbDeliveryEarly(String pbDeliveryEarly) {
        this.pbDeliveryEarly = pbDeliveryEarly;
    }

    public String getPbDeliveryLast() {
        return pbDeliveryLast;
    }

    public void setPbDeliveryLast(String pbDeliveryLast) {
        this.pbDeliveryLast = pbDeliveryLast;
    }

    public String getPbSendEarly() {
        return pbSendEarly;
    }

    public void setPbSendEarly(String pbSendEarly) {
        this.pbSendEarly = pbSendEarly;
    }

    public String getPbSendLast() {
        return pbSendLast;
    }

    public void setPbSendLast(String pbSendLast) {
        this.pbSendLast = pbSendLast;
    }
}
