/*
 * Serializable record of one storage registration: owner, operator, stock, stock point and storage
 * identifiers, plus the storage code, amount, unit, status and register time. Each getter and
 * setter pair stores and returns its field as given, with no checks or conversions, so an unset
 * field stays null.
 */
package com.synelio.warehouse.bean.warehouseunload;

import java.io.Serializable;

/**
 * 包装信息实体类
 */
public class CheckStorageBean implements Serializable {

    private String goodsOwnerUkid;
    private String opUserId;
    private String status;
    private String stockOwnerUkid;
    /**
     * The two stock identifiers are boxed Longs, unlike the other identifiers, so they may be null
     * and must be checked before unboxing into a long.
     */
    private Long stockPointUkid;
    private Long stockUkid;
    /**
     * The amount is kept as text, not a number, so any arithmetic on it needs parsing first; a
     * blank or non-numeric value passes through unchanged.
     */
    private String storageAmount;
    private String storageCode;
    private String storageRegisteUkid;
    /**
     * The register time is also plain text with no format enforced here, so its layout is whatever
     * the caller supplied.
     */
    private String storageRegisterTime;
    private String storageUkid;
    private String storageUnit;

    public String getGoodsOwnerUkid() {
        return goodsOwnerUkid;
    }

    public void setGoodsOwnerUkid(String goodsOwnerUkid) {
        this.goodsOwnerUkid = goodsOwnerUkid;
    }

    public String getOpUserId() {
        return opUserId;
    }

    public void setOpUserId(String opUserId) {
        this.opUserId = opUserId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStockOwnerUkid() {
        return stockOwnerUkid;
    }

    public void setStockOwnerUkid(String stockOwnerUkid) {
        this.stockOwnerUkid = stockOwnerUkid;
    }

    public Long getStockPointUkid() {
        return stockPointUkid;
    }

    public void setStockPointUkid(Long stockPointUkid) {
        this.stockPointUkid = stockPointUkid;
    }

    public Long getStockUkid() {
        return stockUkid;
    }

    public void setStockUkid(Long stockUkid) {
        this.stockUkid = stockUkid;
    }

    public String getStorageAmount() {
        return storageAmount;
    }

    public void setStorageAmount(String storageAmount) {
        this.storageAmount = storageAmount;
    }

    public String getStorageCode() {
        return storageCode;
    }

    public void setStorageCode(String storageCode) {
        this.storageCode = storageCode;
    }

    public String getStorageRegisteUkid() {
        return storageRegisteUkid;
    }

    public void setStorageRegisteUkid(String storageRegisteUkid) {
        this.storageRegisteUkid = storageRegisteUkid;
    }

    public String getStorageRegisterTime() {
        return storageRegisterTime;
    }

    public void setStorageRegisterTime(String storageRegisterTime) {
        this.storageRegisterTime = storageRegisterTime;
    }

    public String getStorageUkid() {
        return storageUkid;
    }

    public void setStorageUkid(String storageUkid) {
        this.storageUkid = storageUkid;
    }

    public String getStorageUnit() {
        return storageUnit;
    }

    public void setStorageUnit(String storageUnit) {
        this.storageUnit = storageUnit;
    }
}
