/*
 * Carries a warehouse's goods as a list of detail entries, and each entry has its own list of
 * attribute entries, so the data forms a three-level tree: bean, goods detail, attribute. Every
 * nested class is static and Serializable, so the whole tree serializes as long as the lists
 * themselves are serializable.
 */
package com.synelio.warehouse.bean.godownentry;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of storageInfo.getStorageDetailList: the goods stored in one warehouse.
 */
public class WarehouseListBean implements Serializable {
    /**
     * Null until setList is called; getList hands back this same list, so changes made through it
     * change the bean.
     */
    private List<WarehouseListDetailBean> list;

    public List<WarehouseListDetailBean> getList() {
        return list;
    }

    public void setList(List<WarehouseListDetailBean> list) {
        this.list = list;
    }

    /**
     * One goods line; every field is null until set.
     */
    public static class WarehouseListDetailBean implements Serializable {
        private String itemUkid;
        private String itemImgUrl;
        private String itemName;
        private String itemCode;
        /**
         * Held as a string, not a number, so any arithmetic or sorting on it needs the caller to
         * parse it first.
         */
        private String goodsNumber;
        private String itemUnitName;
        /**
         * Each entry carries only a value string, so list order is the only thing that tells
         * entries apart here.
         */
        private List<AttributeBean> attribute;

        public String getItemUkid() {
            return itemUkid;
        }

        public void setItemUkid(String itemUkid) {
            this.itemUkid = itemUkid;
        }

        public String getItemImgUrl() {
            return itemImgUrl;
        }

        public void setItemImgUrl(String itemImgUrl) {
            this.itemImgUrl = itemImgUrl;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(String goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public String getItemUnitName() {
            return itemUnitName;
        }

        public void setItemUnitName(String itemUnitName) {
            this.itemUnitName = itemUnitName;
        }

        public List<AttributeBean> getAttribute() {
            return attribute;
        }

        public void setAttribute(List<AttributeBean> attribute) {
            this.attribute = attribute;
        }

        public static class AttributeBean implements Serializable {
            private String attributeValue;

            public String getAttributeValue() {
                return attributeValue;
            }

            public void setAttributeValue(String attributeValue) {
                this.attributeValue = attributeValue;
            }
        }
    }

    public static class StockListBean implements Serializable {
    }
}
