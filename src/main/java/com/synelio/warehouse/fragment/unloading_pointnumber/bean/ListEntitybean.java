/*
 * Describes one storage record: a numeric id and a storage number, owner name and id, creation
 * time, a bill type code, a goods identifier and a related order type, each reached through a
 * plain getter and setter.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber.bean;

import java.io.Serializable;

public class ListEntitybean implements Serializable {

    private long storageUkid;
    private String ownerName;
    private String storageNo;
    private String createTime;
    /**
     * Primitive int, so a bill type that was never set reads as 0.
     */
    private int billType;
    private String goodsIdentify;
    private String relatedOrderType;
    /**
     * Read and written only through getOwnerId and setOwnerId, so no accessor carries the field's
     * own name.
     */
    private int goodsOwnerId;


    public String getGoodsIdentify() {
        return goodsIdentify;
    }

    public void setGoodsIdentify(String goodsIdentify) {
        this.goodsIdentify = goodsIdentify;
    }


    public String getRelatedOrderType() {
        return relatedOrderType;
    }

    public void setRelatedOrderType(String relatedOrderType) {
        this.relatedOrderType = relatedOrderType;
    }

    public long getStorageUkid() {
        return storageUkid;
    }

    public void setStorageUkid(long storageUkid) {
        this.storageUkid = storageUkid;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getStorageNo() {
        return storageNo;
    }

    public void setStorageNo(String storageNo) {
        this.storageNo = storageNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    /**
     * Returns goodsOwnerId, which is 0 if setOwnerId was never called.
     */
    public int getOwnerId() {
        return goodsOwnerId;
    }

    public void setOwnerId(int ownerId) {
        this.goodsOwnerId = ownerId;
    }
}
