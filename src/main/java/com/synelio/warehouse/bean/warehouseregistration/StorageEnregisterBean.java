/*
 * Wraps a single DataBean holding a registration's fields: sixteen scalar strings, a list of
 * DeliveryListBean note references and three ImageBean photo lists split by kind. data is null
 * until set, so getData() must be checked before any field is read. Every list is stored and
 * returned by reference and is null until set; nothing here limits their size or checks for
 * duplicates.
 */
package com.synelio.warehouse.bean.warehouseregistration;

import java.io.Serializable;
import java.util.List;

/**
 * An inbound registration to modify or cancel (swStorageEnregisterService.getPageLoad): the registration data with its delivery notes and photos.
 */
public class StorageEnregisterBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean has only the default constructor, so every field starts null and no field is
     * required by this class. An instance is complete only after each needed setter has run.
     */
    public static class DataBean implements Serializable {
        private String storageRegistrationUkid;
        private String jobPointUkid;
        private String outOrderNo;
        /**
         * billType is an uninterpreted string; this class does not restrict it to a fixed set of
         * values.
         */
        private String billType;
        /**
         * businessUnitId and ownerUkid sit beside ownerName, and nothing here keeps the three
         * consistent with each other.
         */
        private String businessUnitId;
        private String ownerUkid;
        private String ownerName;
        private String expressBrandUkid;
        private String expressBrandName;
        /**
         * provinceShorthand is held apart from carNo, and nothing here joins the two or checks
         * either part for length or characters.
         */
        private String provinceShorthand;
        private String carNo;
        private String driverName;
        /**
         * driverPhone is text, so leading zeros survive and no format check happens.
         */
        private String driverPhone;
        private String goodsIdentify;
        /**
         * qty is a string, with unit held separately. A value such as "10" with unit "box" is
         * stored unchanged and never parsed, so any arithmetic must parse qty and handle null or
         * bad text.
         */
        private String qty;
        private String unit;
        /**
         * Each deliveryList entry keeps only a note's number and id, a smaller shape than
         * DeliveryNoteBean.PaginationBean.ListBean. Turning a full note into this form means
         * copying those two fields across.
         */
        private List<DeliveryListBean> deliveryList;
        /**
         * The three photo lists share ImageBean, so a photo's kind is known only from the list
         * that holds it. Moving an ImageBean to another list changes its kind.
         */
        private List<ImageBean> enregisterBillImage;
        private List<ImageBean> enregisterCarImage;
        private List<ImageBean> enregisterGoodsImage;

        public String getStorageRegistrationUkid() {
            return storageRegistrationUkid;
        }

        public void setStorageRegistrationUkid(String storageRegistrationUkid) {
            this.storageRegistrationUkid = storageRegistrationUkid;
        }

        public String getJobPointUkid() {
            return jobPointUkid;
        }

        public void setJobPointUkid(String jobPointUkid) {
            this.jobPointUkid = jobPointUkid;
        }

        public String getOutOrderNo() {
            return outOrderNo;
        }

        public void setOutOrderNo(String outOrderNo) {
            this.outOrderNo = outOrderNo;
        }

        public String getBillType() {
            return billType;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }

        public String getBusinessUnitId() {
            return businessUnitId;
        }

        public void setBusinessUnitId(String businessUnitId) {
            this.businessUnitId = businessUnitId;
        }

        public String getOwnerUkid() {
            return ownerUkid;
        }

        public void setOwnerUkid(String ownerUkid) {
            this.ownerUkid = ownerUkid;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getExpressBrandUkid() {
            return expressBrandUkid;
        }

        public void setExpressBrandUkid(String expressBrandUkid) {
            this.expressBrandUkid = expressBrandUkid;
        }

        public String getExpressBrandName() {
            return expressBrandName;
        }

        public void setExpressBrandName(String expressBrandName) {
            this.expressBrandName = expressBrandName;
        }

        public String getProvinceShorthand() {
            return provinceShorthand;
        }

        public void setProvinceShorthand(String provinceShorthand) {
            this.provinceShorthand = provinceShorthand;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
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

        public String getGoodsIdentify() {
            return goodsIdentify;
        }

        public void setGoodsIdentify(String goodsIdentify) {
            this.goodsIdentify = goodsIdentify;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public List<DeliveryListBean> getDeliveryList() {
            return deliveryList;
        }

        public void setDeliveryList(List<DeliveryListBean> deliveryList) {
            this.deliveryList = deliveryList;
        }

        public List<ImageBean> getEnregisterBillImage() {
            return enregisterBillImage;
        }

        public void setEnregisterBillImage(List<ImageBean> enregisterBillImage) {
            this.enregisterBillImage = enregisterBillImage;
        }

        public List<ImageBean> getEnregisterCarImage() {
            return enregisterCarImage;
        }

        public void setEnregisterCarImage(List<ImageBean> enregisterCarImage) {
            this.enregisterCarImage = enregisterCarImage;
        }

        public List<ImageBean> getEnregisterGoodsImage() {
            return enregisterGoodsImage;
        }

        public void setEnregisterGoodsImage(List<ImageBean> enregisterGoodsImage) {
            this.enregisterGoodsImage = enregisterGoodsImage;
        }

        /**
         * DeliveryListBean does not override equals, so matching entries against another list has
         * to compare the deliveryUkid or deliveryNo strings.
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
         * Each image pairs a media id and name with relatedUrl as plain text; the URL is not
         * checked or resolved here.
         */
        public static class ImageBean implements Serializable {
            private String mediaUkid;
            private String mediaName;
            private String relatedUrl;

            public String getMediaUkid() {
                return mediaUkid;
            }

            public void setMediaUkid(String mediaUkid) {
                this.mediaUkid = mediaUkid;
            }

            public String getMediaName() {
                return mediaName;
            }

            public void setMediaName(String mediaName) {
                this.mediaName = mediaName;
            }

            public String getRelatedUrl() {
                return relatedUrl;
            }

            public void setRelatedUrl(String relatedUrl) {
                this.relatedUrl = relatedUrl;
            }
        }
    }
}
