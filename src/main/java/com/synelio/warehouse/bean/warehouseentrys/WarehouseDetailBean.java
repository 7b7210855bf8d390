/*
 * Holds the details of one registration: text fields for the vehicle, driver, goods owner, express
 * brand, job point, quantity and order number, plus three lists of image records, one per image
 * kind. Every accessor simply stores or returns its field, so the object is filled field by field
 * and read back the same way. The three nested image classes share one shape, a relatedUrl and a
 * mediaUkid, yet are distinct types, so each list only accepts its own element class.
 */
package com.synelio.warehouse.bean.warehouseentrys;

import java.io.Serializable;
import java.util.List;

public class WarehouseDetailBean implements Serializable {

    /**
     * The list fields stay null until their setters run; the setters keep the caller's list
     * reference rather than a copy, so later changes to that list show through the getters.
     */
    private List<BillImageMediaListBean> enregisterBillImage;
    private List<CarImageMediaListBean> enregisterCarImage;
    private List<GoodsImageMediaListBean> enregisterGoodsImage;
    /**
     * Declared apart from the other text fields but handled the same way; provinceShorthand is a
     * separate field, and nothing here joins it with carNo.
     */
    private String carNo;

    private String businessUnitId;
    private String goodsIdentify;
    private String createTime;
    private String expressBrandUkid;
    private String driverName;
    private String driverPhone;
    private String jobPointName;
    private String expressBrandName;
    /**
     * A String here, whereas WarehouseHouseBean.WarehouseHouseListBean keeps jobPointUkid as a
     * long, so matching the two needs a conversion such as Long.parseLong, which throws
     * NumberFormatException on non-numeric text.
     */
    private String jobPointUkid;
    private String ownerName;
    private String ownerUkid;
    private String provinceShorthand;
    /**
     * Quantity is held as a String, so any arithmetic needs the caller to parse it, and a null or
     * non-numeric value must be handled there.
     */
    private String qty;

    private String outOrderNo;

    private String storageRegistrationUkid;
    private String unit;

    public List<BillImageMediaListBean> getEnregisterBillImage() {
        return enregisterBillImage;
    }

    public void setEnregisterBillImage(List<BillImageMediaListBean> enregisterBillImage) {
        this.enregisterBillImage = enregisterBillImage;
    }

    public List<CarImageMediaListBean> getEnregisterCarImage() {
        return enregisterCarImage;
    }

    public void setEnregisterCarImage(List<CarImageMediaListBean> enregisterCarImage) {
        this.enregisterCarImage = enregisterCarImage;
    }

    public List<GoodsImageMediaListBean> getEnregisterGoodsImage() {
        return enregisterGoodsImage;
    }

    public void setEnregisterGoodsImage(List<GoodsImageMediaListBean> enregisterGoodsImage) {
        this.enregisterGoodsImage = enregisterGoodsImage;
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

    public String getGoodsIdentify() {
        return goodsIdentify;
    }

    public void setGoodsIdentify(String goodsIdentify) {
        this.goodsIdentify = goodsIdentify;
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
     * Implements Serializable because the outer class is serialized together with its lists, and
     * Java serialization throws NotSerializableException on any list element that is not
     * serializable.
     */
    public static class GoodsImageMediaListBean implements Serializable{

        private String relatedUrl;
        private String mediaUkid;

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
     * Same two fields as GoodsImageMediaListBean, but a separate type, so its instances cannot be
     * placed in enregisterGoodsImage or enregisterBillImage without copying field by field.
     */
    public static class CarImageMediaListBean implements Serializable{

        private String relatedUrl;
        private String mediaUkid;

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
     * Element type of enregisterBillImage; like the other two image classes it stores relatedUrl
     * and mediaUkid exactly as set, with null when never assigned.
     */
    public static class BillImageMediaListBean implements Serializable{

        private String relatedUrl;
        private String mediaUkid;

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
