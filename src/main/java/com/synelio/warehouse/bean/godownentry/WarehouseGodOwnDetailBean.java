/*
 * Holds one item's detail: its code, image URL, name, unit, numeric ids and total, plus a list of
 * name and value attributes and a list of rows, each describing goods by unit, production batch
 * and date, and quality. Item-level ids and the total are longs that read 0 until set, while the
 * same-named values in each row are Strings, so moving data between the two levels needs parsing.
 * Both lists are kept by reference as given, and nothing is computed across them.
 */
package com.synelio.warehouse.bean.godownentry;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 商品管理详情实体类
 */

public class WarehouseGodOwnDetailBean implements Serializable {

    private String itemCode;
    /**
     * itemImgUrl is kept as text; the bean neither loads nor validates it.
     */
    private String itemImgUrl;
    private String itemName;
    private long itemUkid;
    private String itemUnitName;
    private long itemUnitUkid;
    /**
     * sumGoodsNumber is stored, not computed, and never checked against the rows, so rows holding
     * "3" and "4" do not make it 7.
     */
    private long sumGoodsNumber;

    /**
     * attribute may be null or empty; each AttributesBean is a free name and value pair with no
     * check for duplicates, so two entries may share a name.
     */
    private List<AttributesBean> attribute;

    /**
     * The list itself is kept, so row order is whatever the setter received.
     */
    private List<WarehouseDetailListBean> list;

    public List<AttributesBean> getAttribute() {
        return attribute;
    }

    public void setAttribute(List<AttributesBean> attribute) {
        this.attribute = attribute;
    }

    public List<WarehouseDetailListBean> getList() {
        return list;
    }

    public void setList(List<WarehouseDetailListBean> list) {
        this.list = list;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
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

    public long getItemUkid() {
        return itemUkid;
    }

    public void setItemUkid(long itemUkid) {
        this.itemUkid = itemUkid;
    }

    public String getItemUnitName() {
        return itemUnitName;
    }

    public void setItemUnitName(String itemUnitName) {
        this.itemUnitName = itemUnitName;
    }

    public long getItemUnitUkid() {
        return itemUnitUkid;
    }

    public void setItemUnitUkid(long itemUnitUkid) {
        this.itemUnitUkid = itemUnitUkid;
    }

    public long getSumGoodsNumber() {
        return sumGoodsNumber;
    }

    public void setSumGoodsNumber(long sumGoodsNumber) {
        this.sumGoodsNumber = sumGoodsNumber;
    }

    public static class AttributesBean implements Serializable {
        private String attributeName;
        private String attributeValue;

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public String getAttributeValue() {
            return attributeValue;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }
    }

    /**
     * Every row value is a String, so itemUnitUkid and sumGoodsNumber must be parsed before
     * comparing them with the item-level longs, e.g. Long.parseLong("12") == getItemUnitUkid() for
     * an item unit ukid of 12; a null or non-numeric row value throws NumberFormatException.
     */
    public static class WarehouseDetailListBean implements Serializable {
        private String goodsNumber;
        private String itemUnitName;
        private String itemUnitUkid;
        private String productionBatch;
        /**
         * productionDate is text with no format enforced; the bean never parses it.
         */
        private String productionDate;
        /**
         * qualityName and qualityUkid are set separately and not kept in step.
         */
        private String qualityName;
        private String qualityUkid;
        private String sumGoodsNumber;

        public String getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(String goodsNumber) {
            this.goodsNumber = goodsNumber;
        }


        public String getItemUnitUkid() {
            return itemUnitUkid;
        }

        public void setItemUnitUkid(String itemUnitUkid) {
            this.itemUnitUkid = itemUnitUkid;
        }

        public String getQualityUkid() {
            return qualityUkid;
        }

        public void setQualityUkid(String qualityUkid) {
            this.qualityUkid = qualityUkid;
        }

        public String getSumGoodsNumber() {
            return sumGoodsNumber;
        }

        public void setSumGoodsNumber(String sumGoodsNumber) {
            this.sumGoodsNumber = sumGoodsNumber;
        }

        public String getItemUnitName() {
            return itemUnitName;
        }

        public void setItemUnitName(String itemUnitName) {
            this.itemUnitName = itemUnitName;
        }

        public String getProductionBatch() {
            return productionBatch;
        }

        public void setProductionBatch(String productionBatch) {
            this.productionBatch = productionBatch;
        }

        public String getProductionDate() {
            return productionDate;
        }

        public void setProductionDate(String productionDate) {
            this.productionDate = productionDate;
        }

        public String getQualityName() {
            return qualityName;
        }

        public void setQualityName(String qualityName) {
            this.qualityName = qualityName;
        }
    }
}
