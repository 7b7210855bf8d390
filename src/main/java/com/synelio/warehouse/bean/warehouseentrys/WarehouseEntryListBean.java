/*
 * Holds one page of registration rows in list, passed by reference through getList and setList and
 * null until set. Each WarehouseEntryListDetailBean row is a flat record of seven strings with no
 * validation or conversion.
 */
package com.synelio.warehouse.bean.warehouseentrys;

import java.io.Serializable;
import java.util.List;

/**
 * One page of inbound registrations (swStorageEnregisterService.filter).
 */
public class WarehouseEntryListBean implements Serializable {
    private List<WarehouseEntryListDetailBean> list;

    public List<WarehouseEntryListDetailBean> getList() {
        return list;
    }

    public void setList(List<WarehouseEntryListDetailBean> list) {
        this.list = list;
    }

    /**
     * Rows are Serializable, as is the outer class, so a whole page can be serialized while every
     * field remains a String or null.
     */
    public static class WarehouseEntryListDetailBean implements Serializable {
        private String storageRegistrationUkid;
        private String outOrderNo;
        private String ownerName;
        private String goodsIdentify;
        /**
         * qty is text and unit is held apart from it, so showing a quantity with its unit means
         * joining the two. Neither value is checked for being numeric or empty.
         */
        private String qty;
        private String unit;
        /**
         * createTime is kept as the raw string it was set with, with no date parsing or time-zone
         * handling here.
         */
        private String createTime;

        public String getStorageRegistrationUkid() {
            return storageRegistrationUkid;
        }

        public void setStorageRegistrationUkid(String storageRegistrationUkid) {
            this.storageRegistrationUkid = storageRegistrationUkid;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
