/*
 * Carries one record's values as seven independent properties; each setter stores its argument and
 * each getter returns it unchanged, with no checks or links between fields. Serializable works
 * here because every field is a primitive or a String.
 */
package com.synelio.warehouse.bean.transfer;

import java.io.Serializable;

public class SelectOrdersBean implements Serializable {

    /**
     * Declared long while goodsOwnerUkid is an int, so the two id fields cannot be swapped without
     * a narrowing cast.
     */
    private long storageUkid;
    private String createTime;
    private String storageNo;
    private String goodsOwner;
    private int goodsOwnerUkid;
    private String goodsIdentify;
    /**
     * Kept apart from createTime: neither setter touches the other field, so a caller needing both
     * must set both.
     */
    private String createTimeStr;

    public void setStorageUkid(long storageUkid) {
        this.storageUkid = storageUkid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStorageNo(String storageNo) {
        this.storageNo = storageNo;
    }

    public void setGoodsOwner(String goodsOwner) {
        this.goodsOwner = goodsOwner;
    }

    public void setGoodsOwnerUkid(int goodsOwnerUkid) {
        this.goodsOwnerUkid = goodsOwnerUkid;
    }

    public void setGoodsIdentify(String goodsIdentify) {
        this.goodsIdentify = goodsIdentify;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public long getStorageUkid() {
        return storageUkid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStorageNo() {
        return storageNo;
    }

    public String getGoodsOwner() {
        return goodsOwner;
    }

    public int getGoodsOwnerUkid() {
        return goodsOwnerUkid;
    }

    public String getGoodsIdentify() {
        return goodsIdentify;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }
}
