/*
 * Wraps an operationUkid and one nested registration record whose String fields cover vehicle and
 * driver details, express brand, job point, owner, order number, quantity and unit, plus a list of
 * delivery entries. A caller fills the nested record through its setters, attaches it with
 * setSwStorageEnregister and reads it back the same way. All three classes implement Serializable,
 * so the whole graph can be serialized when the delivery list's runtime type is serializable.
 */
package com.synelio.warehouse.bean.warehouseregistration;

import java.io.Serializable;
import java.util.List;

public class RegistrationBean implements Serializable{

    private String operationUkid;
    /**
     * Held by reference: the getter returns the same nested object, so edits made to it after
     * setting are visible here, and it is null until set.
     */
    private SwStorageEnregisterBean swStorageEnregister;

    public String getOperationUkid() {
        return operationUkid;
    }

    public void setOperationUkid(String operationUkid) {
        this.operationUkid = operationUkid;
    }

    public SwStorageEnregisterBean getSwStorageEnregister() {
        return swStorageEnregister;
    }

    public void setSwStorageEnregister(SwStorageEnregisterBean swStorageEnregister) {
        this.swStorageEnregister = swStorageEnregister;
    }

    /**
     * A static nested class, so it can be created without a RegistrationBean instance, e.g. new
     * RegistrationBean.SwStorageEnregisterBean().
     */
    public static class SwStorageEnregisterBean implements Serializable{

        private String billType;
        /**
         * stockUkid, jobPointUkid, provinceShorthand and unit share names with PageLoadBean's
         * fields; nothing here fills them from it.
         */
        private String stockUkid;
        private String businessUnitId;
        private String carNo;
        /**
         * createTime is a String; no date format is parsed or enforced here, so whatever text is
         * set is returned unchanged.
         */
        private String createTime;
        private String driverName;
        private String driverPhone;
        private String expressBrandName;
        private String expressBrandUkid;
        private String goodsIdentify;
        private String jobPointName;
        private String jobPointUkid;
        private String outOrderNo;
        private String ownerName;
        private String ownerUkid;
        private String provinceShorthand;
        /**
         * qty is text rather than a number, so arithmetic on it needs parsing by the caller, and a
         * null or non-numeric value is not rejected.
         */
        private String qty;
        private String storageRegistrationUkid;
        private String unit;
        /**
         * The element type DeliveryListBean is declared on RegistrationBean, not inside this
         * class, so code refers to it as RegistrationBean.DeliveryListBean.
         */
        private List<DeliveryListBean> deliveryList;

        public String getGoodsIdentify() {
            return goodsIdentify;
        }

        public void setGoodsIdentify(String goodsIdentify) {
            this.goodsIdentify = goodsIdentify;
        }

        public String getBillType() {
            return billType;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }

        public String getStockUkid() {
            return stockUkid;
        }

        public void setStockUkid(String stockUkid) {
            this.stockUkid = stockUkid;
        }

        /**
         * Returns the stored List directly; adding or removing deliveries through it changes this
         * record, and the result is null until setDeliveryList runs.
         */
        public List<DeliveryListBean> getDeliveryList() {
            return deliveryList;
        }

        public void setDeliveryList(List<DeliveryListBean> deliveryList) {
            this.deliveryList = deliveryList;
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

        public String getOutOrderNo() {
            return outOrderNo;
        }

        public void setOutOrderNo(String outOrderNo) {
            this.outOrderNo = outOrderNo;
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

    /**
     * Each entry pairs a deliveryNo with a deliveryUkid; the two are set independently and no
     * uniqueness across the list is enforced.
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
}
