/*
 * Holds one warehouse registration task as plain String fields plus four lists, with no logic
 * beyond getters and setters that store and return each reference as given. A new instance has
 * every field null, the lists included, so a caller must set or null-check each one before use.
 * Its scalar fields are the same ones StorageEnregisterFinishBean holds, plus stockUkid. The three
 * image lists use three nested types of the same shape that are still separate types, so an item
 * can't move between the lists without being rebuilt as the other type.
 */
package com.synelio.warehouse.bean.warehouseregistration;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so an instance can go through Java serialization only if every element
 * in its lists is serializable too; the three nested image types and DeliveryListBean implement it
 * here.
 */
public class RegisttrationTaskBean implements Serializable {

    private String goodsIdentify;
    /**
     * stockUkid is the one scalar field this class has that StorageEnregisterFinishBean lacks, so
     * copying a task into that bean drops it.
     */
    private String stockUkid;
    private String billType;
    private String jobPointName;
    private String jobPointUkid;
    private String businessUnitId;
    private String carNo;
    /**
     * createTime is kept as whatever String was set; nothing here parses it or checks its format,
     * so ordering tasks by time means parsing it elsewhere.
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
     * qty is text, not a number: "10" and "10.0" are different values here, and adding two
     * quantities means parsing each first, which fails on non-numeric text.
     */
    private String qty;
    private String outOrderNo;
    /**
     * storageRegistrationUkid has the same name in SavaBean and StorageEnregisterFinishBean, but
     * no code here links the three types, so each copy is set separately.
     */
    private String storageRegistrationUkid;
    private String unit;
    /**
     * Elements are RegistrationBean.DeliveryListBean, a type declared in RegistrationBean, not the
     * nested DeliveryListBean in this class, so editing the nested class changes nothing about
     * this list.
     */
    private List<RegistrationBean.DeliveryListBean> deliveryList;
    /**
     * The bill, car and goods image lists are kept apart by type even though each element carries
     * the same two fields, mediaUkid and relatedUrl.
     */
    private List<EnregisterBillImageBean> enregisterBillImage;
    private List<EnregisterCarImageBean> enregisterCarImage;
    private List<EnregisterGoodsImageBean> enregisterGoodsImage;

    public String getGoodsIdentify() {
        return goodsIdentify;
    }

    public void setGoodsIdentify(String goodsIdentify) {
        this.goodsIdentify = goodsIdentify;
    }

    public String getStockUkid() {
        return stockUkid;
    }

    public void setStockUkid(String stockUkid) {
        this.stockUkid = stockUkid;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    /**
     * Returns the stored list itself, or null if none was set; adding to or removing from the
     * returned list changes this task's data.
     */
    public List<RegistrationBean.DeliveryListBean> getDeliveryList() {
        return deliveryList;
    }

    /**
     * Keeps the passed reference without copying, so later changes the caller makes to that list
     * also show through this bean.
     */
    public void setDeliveryList(List<RegistrationBean.DeliveryListBean> deliveryList) {
        this.deliveryList = deliveryList;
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

    /**
     * Returns the stored bill image list or null; callers that iterate it need a null check, since
     * no empty list is ever created here.
     */
    public List<EnregisterBillImageBean> getEnregisterBillImage() {
        return enregisterBillImage;
    }

    public void setEnregisterBillImage(List<EnregisterBillImageBean> enregisterBillImage) {
        this.enregisterBillImage = enregisterBillImage;
    }

    public List<EnregisterCarImageBean> getEnregisterCarImage() {
        return enregisterCarImage;
    }

    public void setEnregisterCarImage(List<EnregisterCarImageBean> enregisterCarImage) {
        this.enregisterCarImage = enregisterCarImage;
    }

    public List<EnregisterGoodsImageBean> getEnregisterGoodsImage() {
        return enregisterGoodsImage;
    }

    /**
     * Like the other list setters, this shares the caller's list rather than copying it.
     */
    public void setEnregisterGoodsImage(List<EnregisterGoodsImageBean> enregisterGoodsImage) {
        this.enregisterGoodsImage = enregisterGoodsImage;
    }

    /**
     * Pairs deliveryNo with deliveryUkid; it is a separate type from the
     * RegistrationBean.DeliveryListBean elements held in deliveryList.
     */
    public static class DeliveryListBean implements Serializable {

        private String deliveryNo;
        private String deliveryUkid;

        public String getDeliveryNo() {
            return deliveryNo;
        }

        public void setDeliveryNo(String deliveryNo) {
            this.deliveryNo = deliveryNo;
        }

        public String getDeliveryUkid() {
            return deliveryUkid;
        }

        public void setDeliveryUkid(String deliveryUkid) {
            this.deliveryUkid = deliveryUkid;
        }
    }

    /**
     * One bill image reference: mediaUkid plus relatedUrl, both free text with no checks.
     */
    public static class EnregisterBillImageBean implements Serializable {

        private String mediaUkid;
        private String relatedUrl;

        public String getMediaUkid() {
            return mediaUkid;
        }

        public void setMediaUkid(String mediaUkid) {
            this.mediaUkid = mediaUkid;
        }

        public String getRelatedUrl() {
            return relatedUrl;
        }

        public void setRelatedUrl(String relatedUrl) {
            this.relatedUrl = relatedUrl;
        }
    }

    /**
     * Same two fields as EnregisterBillImageBean, but a distinct type, so it can only go into the
     * car image list.
     */
    public static class EnregisterCarImageBean implements Serializable {

        private String mediaUkid;
        private String relatedUrl;

        public String getMediaUkid() {
            return mediaUkid;
        }

        public void setMediaUkid(String mediaUkid) {
            this.mediaUkid = mediaUkid;
        }

        public String getRelatedUrl() {
            return relatedUrl;
        }

        public void setRelatedUrl(String relatedUrl) {
            this.relatedUrl = relatedUrl;
        }
    }

    /**
     * Same shape again for the goods image list; a change to one of the three image types does not
     * carry over to the other two.
     */
    public static class EnregisterGoodsImageBean implements Serializable {

        private String mediaUkid;
        private String relatedUrl;

        public String getMediaUkid() {
            return mediaUkid;
        }

        public void setMediaUkid(String mediaUkid) {
            this.mediaUkid = mediaUkid;
        }

        public String getRelatedUrl() {
            return relatedUrl;
        }

        public void setRelatedUrl(String relatedUrl) {
            this.relatedUrl = relatedUrl;
        }
    }
}
