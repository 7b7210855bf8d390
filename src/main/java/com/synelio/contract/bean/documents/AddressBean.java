/*
 * Carries one contract's parties, totals, payment terms and delivery details as flat text
 * properties, each read and written through a plain getter and setter with no checks or derived
 * values. Most fields start as the empty string, so a new instance reports "" for them rather than
 * null. effectiveType, payType, payTypeValue and deliveryMethod have no initializer and start as
 * null. Setters store whatever they are given, including null, so the "" default holds only until
 * a caller overwrites it. Every field is a String, so Serializable lets a whole instance be
 * written with Java serialization.
 */
package com.synelio.contract.bean.documents;

import java.io.Serializable;

public class AddressBean implements Serializable {

    /**
     * The shipping and receiving organizations each have a name and an id set through separate
     * setters, so nothing keeps a name matched to its id; callers that change one must change the
     * other.
     */
    private String shippingOrgName = "";
    private String shippingOrgId = "";
    private String receiveOrgName = "";
    private String receiveOrgId = "";
    /**
     * Stored as free text with no format check, so any date parsing and validation belongs to the
     * caller.
     */
    private String shipDate = "";
    /**
     * The supplier and demander sides also keep name and id in separate fields, so a caller can
     * set one without the other.
     */
    private String supplierBusinessName = "";
    private String demanderBusinessName = "";
    private String demanderBusinessId = "";
    private String supplierBusinessId = "";
    /**
     * This field starts as null while its neighbours start as "", so code that formats or compares
     * it needs a null check the other fields do not.
     */
    private String effectiveType;//合同有效期
    /**
     * The count and the total are text, so any sum or comparison needs parsing by the caller, and
     * the unset value "" does not parse as a number.
     */
    private String spuQtyCount = "";//sku数量
    private String totalFee = "";//合同总金额

    //配送信息
    private String address = "";
    /**
     * The consignee name and phone are independent strings; an unset one reads as "", which a
     * caller cannot tell apart from a value deliberately cleared to "".
     */
    private String consigneeName = "";
    private String consigneePhone = "";
    /**
     * payType and payTypeValue both start as null and are plain text here, while DeliveryInfoBean
     * keeps its payTypeValue as an int, so copying between the two beans needs a conversion.
     */
    private String payType;//付款条件
    private String payTypeValue;//付款类型
    private String sendEarlyTime = "";//可提前配货时间
    /**
     * Starts as null, unlike DeliveryInfoBean where the same field starts as "".
     */
    private String deliveryMethod;//送货方式
    private String deliveryTime = "";//配送时间
    /**
     * deliveryEarly/deliveryLast and sendEarly/sendLast form two pairs of before and after
     * requirements, each side stored on its own with nothing here tying the pair together.
     */
    private String deliveryEarly = "";//配送要求
    private String deliveryLast = "";//配送要求
    private String sendEarly = "";//送货要求
    private String sendLast = "";//送货要求

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public String getShippingOrgId() {
        return shippingOrgId;
    }

    public void setShippingOrgId(String shippingOrgId) {
        this.shippingOrgId = shippingOrgId;
    }

    public String getReceiveOrgId() {
        return receiveOrgId;
    }

    public void setReceiveOrgId(String receiveOrgId) {
        this.receiveOrgId = receiveOrgId;
    }

    public String getShippingOrgName() {
        return shippingOrgName;
    }

    public void setShippingOrgName(String shippingOrgName) {
        this.shippingOrgName = shippingOrgName;
    }

    public String getReceiveOrgName() {
        return receiveOrgName;
    }

    public void setReceiveOrgName(String receiveOrgName) {
        this.receiveOrgName = receiveOrgName;
    }

    public String getShipDate() {
        return shipDate;
    }

    public void setShipDate(String shipDate) {
        this.shipDate = shipDate;
    }

    public String getDemanderBusinessId() {
        return demanderBusinessId;
    }

    public void setDemanderBusinessId(String demanderBusinessId) {
        this.demanderBusinessId = demanderBusinessId;
    }

    public String getSupplierBusinessId() {
        return supplierBusinessId;
    }

    public void setSupplierBusinessId(String supplierBusinessId) {
        this.supplierBusinessId = supplierBusinessId;
    }

    public String getEffectiveType() {
        return effectiveType;
    }

    public void setEffectiveType(String effectiveType) {
        this.effectiveType = effectiveType;
    }

    public String getSpuQtyCount() {
        return spuQtyCount;
    }

    public void setSpuQtyCount(String spuQtyCount) {
        this.spuQtyCount = spuQtyCount;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getSupplierBusinessName() {
        return supplierBusinessName;
    }

    public void setSupplierBusinessName(String supplierBusinessName) {
        this.supplierBusinessName = supplierBusinessName;
    }

    public String getDemanderBusinessName() {
        return demanderBusinessName;
    }

    public void setDemanderBusinessName(String demanderBusinessName) {
        this.demanderBusinessName = demanderBusinessName;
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

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeValue() {
        return payTypeValue;
    }

    public void setPayTypeValue(String payTypeValue) {
        this.payTypeValue = payTypeValue;
    }

    public String getSendEarlyTime() {
        return sendEarlyTime;
    }

    public void setSendEarlyTime(String sendEarlyTime) {
        this.sendEarlyTime = sendEarlyTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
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

    public String getSendEarly() {
        return sendEarly;
    }

    public void setSendEarly(String sendEarly) {
        this.sendEarly = sendEarly;
    }

    public String getSendLast() {
        return sendLast;
    }

    public void setSendLast(String sendLast) {
        this.sendLast = sendLast;
    }
}
