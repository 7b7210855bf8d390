/*
 * Groups the values tied to one operation id: quality name and id, bill type, container code and
 * id, relation id, storage id and goods owner id. Every field is text except operationUkid, and
 * each has a plain getter and setter.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber.bean;

import java.io.Serializable;

public class UnLoadInfoByOperationBean implements Serializable {

    private String qualityName;
    /**
     * Bill type is held as text here, whereas ListEntitybean keeps it as an int, so values moving
     * between the two need conversion.
     */
    private String billType;
    private String containerCode;
    private String containerUkid;
    private String qualityUkid;
    /**
     * The only boxed numeric field; it stays null until set, so callers must check it before
     * unboxing.
     */
    private Long operationUkid;
    private String relationUkid;
    /**
     * Storage and owner ids are text here, although ListEntitybean holds them as long and int.
     */
    private String storageUkid;
    private String goodsOwnerId;

    public String getRelationUkid() {
        return relationUkid;
    }

    public void setRelationUkid(String relationUkid) {
        this.relationUkid = relationUkid;
    }

    public String getGoodsOwnerId() {
        return goodsOwnerId;
    }

    public void setGoodsOwnerId(String goodsOwnerId) {
        this.goodsOwnerId = goodsOwnerId;
    }

    public String getStorageUkid() {
        return storageUkid;
    }

    public void setStorageUkid(String storageUkid) {
        this.storageUkid = storageUkid;
    }



    public String getQualityUkid() {
        return qualityUkid;
    }

    public void setQualityUkid(String qualityUkid) {
        this.qualityUkid = qualityUkid;
    }

    public Long getOperationUkid() {
        return operationUkid;
    }

    public void setOperationUkid(Long operationUkid) {
        this.operationUkid = operationUkid;
    }

    public String getQualityName() {
        return qualityName;
    }

    public void setQualityName(String qualityName) {
        this.qualityName = qualityName;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getContainerCode() {
        return containerCode;
    }

    public void setContainerCode(String containerCode) {
        this.containerCode = containerCode;
    }

    public String getContainerUkid() {
        return containerUkid;
    }

    public void setContainerUkid(String containerUkid) {
        this.containerUkid = containerUkid;
    }
}
