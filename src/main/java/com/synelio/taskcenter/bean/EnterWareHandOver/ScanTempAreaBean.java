/*
 * Plain data holder with one getter and setter per field and no logic, so each value reads back
 * exactly as it was set. Nearly every field is a string, including the quantity and the
 * registration time, so nothing here parses or checks them. Only the two counts are ints. Because
 * it is Serializable, the whole object can go into a Bundle as one value when the form moves to
 * the details page.
 */
package com.synelio.taskcenter.bean.EnterWareHandOver;

import java.io.Serializable;

/**
 * A storage registration as the handover screens see it (storageRelation.getStorageRegistDetail),
 * with the counts of bound area and container codes. Also carries a registration form to the
 * details page; hasNext "1" means another registration waits.
 */
public class ScanTempAreaBean implements Serializable {
    /**
     * storageUkid and operationUkid are separate fields. Nothing here links them, and both stay
     * null until set.
     */
    private String storageUkid;
    private String operationUkid;
    /**
     * Kept as text, not a boolean. A test against "1" is a string compare, and null or any other
     * value does not match.
     */
    private String hasNext;
    private String ownerName;
    private String businessNo;
    private String carNo;
    /**
     * qty is text, so reading it as a number takes a parse, which fails on null or non-digit
     * values.
     */
    private String qty;
    private String unitName;
    private String registTime;
    /**
     * billType and billTypeName are set separately. Setting one leaves the other as it was.
     */
    private String billType;
    private String billTypeName;
    /**
     * status is plain text. No set of allowed values is checked here.
     */
    private String status;
    private String businessUnitId;
    private String businessUnitName;
    private String contactName;
    private String contactPhone;
    private String expressBrandName;
    /**
     * Both counts are primitives, so a new instance reports 0 for them instead of null.
     */
    private int areaCount;
    private int containerCount;

    public String getStorageUkid() {
        return storageUkid;
    }

    public void setStorageUkid(String storageUkid) {
        this.storageUkid = storageUkid;
    }

    public String getOperationUkid() {
        return operationUkid;
    }

    public void setOperationUkid(String operationUkid) {
        this.operationUkid = operationUkid;
    }

    public String getHasNext() {
        return hasNext;
    }

    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getRegistTime() {
        return registTime;
    }

    public void setRegistTime(String registTime) {
        this.registTime = registTime;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillTypeName() {
        return billTypeName;
    }

    public void setBillTypeName(String billTypeName) {
        this.billTypeName = billTypeName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBusinessUnitId() {
        return businessUnitId;
    }

    public void setBusinessUnitId(String businessUnitId) {
        this.businessUnitId = businessUnitId;
    }

    public String getBusinessUnitName() {
        return businessUnitName;
    }

    public void setBusinessUnitName(String businessUnitName) {
        this.businessUnitName = businessUnitName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getExpressBrandName() {
        return expressBrandName;
    }

    public void setExpressBrandName(String expressBrandName) {
        this.expressBrandName = expressBrandName;
    }

    public int getAreaCount() {
        return areaCount;
    }

    public void setAreaCount(int areaCount) {
        this.areaCount = areaCount;
    }

    public int getContainerCount() {
        return containerCount;
    }

    public void setContainerCount(int containerCount) {
        this.containerCount = containerCount;
    }
}
