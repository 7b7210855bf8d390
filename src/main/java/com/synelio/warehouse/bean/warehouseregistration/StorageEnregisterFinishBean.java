/*
 * Holds one finished storage registration as eighteen String fields with getters and setters and
 * no other logic. Its field set matches the scalar fields of RegisttrationTaskBean except
 * stockUkid, and it has no lists, so image and delivery data are not held here. Every field starts
 * as null and each getter returns the stored value exactly as set, with no defaults, trimming or
 * checks. The class is Serializable and every field is a String, so Java serialization needs
 * nothing extra.
 */
package com.synelio.warehouse.bean.warehouseregistration;

import java.io.Serializable;

public class StorageEnregisterFinishBean implements Serializable {

    /**
     * goodsIdentify is stored as given; nothing here restricts which values are allowed.
     */
    private String goodsIdentify;
    private String jobPointName;
    private String jobPointUkid;
    private String businessUnitId;
    private String carNo;
    /**
     * createTime is a String with no parsing, so an empty or badly formatted time is kept
     * unchanged.
     */
    private String createTime;
    private String driverName;
    private String driverPhone;
    private String expressBrandName;
    private String expressBrandUkid;
    private String ownerName;
    private String ownerUkid;
    private String provinceShorthand;
    /**
     * qty is text; a caller needing a number must parse it, and "5" and " 5" would be stored as
     * different values.
     */
    private String qty;
    /**
     * billType is free text: nothing here restricts it to a known set of codes or checks it
     * against other fields.
     */
    private String billType;
    private String outOrderNo;
    /**
     * storageRegistrationUkid has the same name as the field in RegisttrationTaskBean and
     * SavaBean, so copying between them is a direct setter call with no conversion.
     */
    private String storageRegistrationUkid;
    private String unit;

    public String getGoodsIdentify() {
        return goodsIdentify;
    }

    public void setGoodsIdentify(String goodsIdentify) {
        this.goodsIdentify = goodsIdentify;
    }

    public String getJobPointName() {
        return jobPointName;
    }

    public void setJobPointName(String jobPointName) {
        this.jobPointName = jobPointName;
    }

    public String getJobPointUkid() {
        return jobPointUkid;
    }

    public void setJobPointUkid(String jobPointUkid) {
        this.jobPointUkid = jobPointUkid;
    }

    public String getBusinessUnitId() {
        return businessUnitId;
    }

    public void setBusinessUnitId(String businessUnitId) {
        this.businessUnitId = businessUnitId;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getExpressBrandName() {
        return expressBrandName;
    }

    public void setExpressBrandName(String expressBrandName) {
        this.expressBrandName = expressBrandName;
    }

    public String getExpressBrandUkid() {
        return expressBrandUkid;
    }

    public void setExpressBrandUkid(String expressBrandUkid) {
        this.expressBrandUkid = expressBrandUkid;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(String ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public String getProvinceShorthand() {
        return provinceShorthand;
    }

    public void setProvinceShorthand(String provinceShorthand) {
        this.provinceShorthand = provinceShorthand;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public String getStorageRegistrationUkid() {
        return storageRegistrationUkid;
    }

    public void setStorageRegistrationUkid(String storageRegistrationUkid) {
        this.storageRegistrationUkid = storageRegistrationUkid;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
