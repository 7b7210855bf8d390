/*
 * Wraps one storage registration record in an outer object that adds an operationUkid. The record
 * is the nested SwStorageEnregisterBean, whose String fields match the ones in
 * StorageEnregisterFinishBean for businessUnitId through qty and unit, but which has storageNo and
 * storageUkid where that bean has goodsIdentify, jobPoint, billType, outOrderNo and
 * storageRegistrationUkid fields. Both classes are plain getters and setters, and the outer getter
 * can return null when no record was set.
 */
package com.synelio.warehouse.bean.warehouseregistration;

/**
 * Neither this class nor its nested record implements Serializable, so an instance can't go
 * through Java serialization as it stands, unlike the other beans in this package.
 */
public class StorageEnregisterInfoBean{

    private String operationUkid;
    /**
     * Null until setSwStorageEnregister is called; the setter stores the given object itself, so
     * later edits to it are visible through this wrapper.
     */
    private SwStorageEnregisterBean swStorageEnregister;

    public String getOperationUkid() {
        return operationUkid;
    }

    public void setOperationUkid(String operationUkid) {
        this.operationUkid = operationUkid;
    }

    /**
     * Returns the stored record or null; reading any record field through this needs a null check
     * first.
     */
    public SwStorageEnregisterBean getSwStorageEnregister() {
        return swStorageEnregister;
    }

    public void setSwStorageEnregister(SwStorageEnregisterBean swStorageEnregister) {
        this.swStorageEnregister = swStorageEnregister;
    }

    /**
     * The registration record itself: fourteen String fields, with no validation and no link to
     * the outer operationUkid.
     */
    public static class SwStorageEnregisterBean {

        private String businessUnitId;
        private String carNo;
        private String createTime;
        private String driverName;
        private String driverPhone;
        private String expressBrandName;
        private String expressBrandUkid;
        private String ownerName;
        private String ownerUkid;
        private String provinceShorthand;
        /**
         * qty is text here too, so comparing it with a number means parsing it, which fails on
         * non-numeric text.
         */
        private String qty;
        /**
         * storageNo and storageUkid are the two fields this record has that
         * StorageEnregisterFinishBean lacks.
         */
        private String storageNo;
        private String storageUkid;
        private String unit;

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

        public String getStorageNo() {
            return storageNo;
        }

        public void setStorageNo(String storageNo) {
            this.storageNo = storageNo;
        }

        public String getStorageUkid() {
            return storageUkid;
        }

        public void setStorageUkid(String storageUkid) {
            this.storageUkid = storageUkid;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
