/*
 * Carries a purchase contract's delivery and payment details: receiving address with its ukid,
 * ship date, consignee contact, delivery and send requirements, and payment terms, each through a
 * plain getter and setter. Every String field starts as "", so getters return empty text rather
 * than null until a setter stores null. payTypeValue is an int and starts at 0.
 */
package com.synelio.contract.bean.documents;

/**
 * 采购合同详情中的配送信息
 */

public class DeliveryInfoBean {

    private String address = "";//收货地址
    /**
     * Set separately from address, so nothing keeps the displayed address and its identifier in
     * step; callers changing one must update the other.
     */
    private String addressUkid = "";//收货地址ukid
    private String shipDate = "";//发货日期
    private String consigneeName = "";//收货人姓名
    private String consigneePhone = "";//收货人电话
    /**
     * deliveryEarly/deliveryLast and sendEarly/sendLast are two before-and-after pairs, each value
     * stored on its own without any link between the two halves.
     */
    private String deliveryEarly = "";//配送前要求
    private String deliveryLast = "";//配送后要求
    private String deliveryTime = "";//配送时间
    /**
     * Starts as "" here, while AddressBean's deliveryMethod starts as null.
     */
    private String deliveryMethod = "";//送货方式
    private String payType = "";//付款条件
    /**
     * Held as an int, unlike the String payTypeValue in AddressBean. An unset value reads as 0,
     * which cannot be told apart from a real 0.
     */
    private int payTypeValue;//付款条件中具体值
    private String sendEarly = "";//送货前要求
    /**
     * Free text with no format enforced; any time parsing is up to the caller.
     */
    private String sendEarlyTime = "";//可提前配货时间
    private String sendLast = "";//送货后要求

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public String getAddressUkid() {
        return addressUkid;
    }

    public void setAddressUkid(String addressUkid) {
        this.addressUkid = addressUkid;
    }

    public String getShipDate() {
        return shipDate;
    }

    public void setShipDate(String shipDate) {
        this.shipDate = shipDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getDeliveryEarly() {
        return deliveryEarly;
    }

    public void setDeliveryEarly(String deliveryEarly) {
        this.deliveryEarly = deliveryEarly;
    }

    public String getDeliveryLast() {
        return deliveryLast;
    }

    public void setDeliveryLast(String deliveryLast) {
        this.deliveryLast = deliveryLast;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getPayTypeValue() {
        return payTypeValue;
    }

    public void setPayTypeValue(int payTypeValue) {
        this.payTypeValue = payTypeValue;
    }

    public String getSendEarly() {
        return sendEarly;
    }

    public void setSendEarly(String sendEarly) {
        this.sendEarly = sendEarly;
    }

    public String getSendEarlyTime() {
        return sendEarlyTime;
    }

    public void setSendEarlyTime(String sendEarlyTime) {
        this.sendEarlyTime = sendEarlyTime;
    }

    public String getSendLast() {
        return sendLast;
    }

    public void setSendLast(String sendLast) {
        this.sendLast = sendLast;
    }

}
