/*
 * Holds one page of contract goods items: total and page numbers, a size string, and a list of
 * ItemDetailBean entries. Both classes implement Serializable, so a whole page, list included, can
 * go through Java serialization, because ArrayList and every field type here are serializable.
 * Almost every item field, including prices, quantities and ids, is kept as a String, and callers
 * do the parsing; hasSetRule is the one item field that is not a String. Members only read and
 * write fields, with no checks or derived values.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InfoCardContractGoodsDetailBean implements Serializable{

    /**
     * total and page are ints while size is a String; nothing here relates them, so total is never
     * compared with the list length.
     */
    private int total;
    private int page;
    private String size;
    /**
     * Null until set; when present it is serialized along with all its items.
     */
    private ArrayList<ItemDetailBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public ArrayList<ItemDetailBean> getList() {
        return list;
    }

    public void setList(ArrayList<ItemDetailBean> list) {
        this.list = list;
    }

    /**
     * Must stay Serializable, since serializing a page whose list holds an item of a
     * non-serializable class throws NotSerializableException.
     */
    public static class ItemDetailBean implements Serializable{

        private String barCode;
        /**
         * Quantities are Strings that callers must parse, and nothing keeps canSoldQty, factQty,
         * qty, pbQty and soldNum consistent with each other.
         */
        private String canSoldQty;
        private String contractUkid;
        private String definedUkid;
        private String factQty;
        private String img;
        private String itemPublishUkid;
        private String name;
        private String pbQty;
        private String pbQtyUnit;
        /**
         * pbQtyUnit and pbQtyUnitUkid are separate Strings, so setting one does not update the
         * other.
         */
        private String pbQtyUnitUkid;
        /**
         * Prices and rule values are Strings too, so an empty or non-numeric value is stored as
         * is.
         */
        private String price;
        /**
         * Each rule type and its value are independent fields; setting a type neither requires nor
         * checks a value.
         */
        private String priceRuleType;
        private String priceRuleValue;
        private String qty;
        private String qtyRuleType;
        private String qtyRuleValue;
        private String soldNum;
        private String unit;
        /**
         * Reads false until set; bean-style tools treat isHasSetRule as the getter for a property
         * named hasSetRule.
         */
        private boolean hasSetRule;
        private String pbPrice;

        public boolean isHasSetRule() {
            return hasSetRule;
        }

        public void setHasSetRule(boolean hasSetRule) {
            this.hasSetRule = hasSetRule;
        }

        public String getPbPrice() {
            return pbPrice;
        }

        public void setPbPrice(String pbPrice) {
            this.pbPrice = pbPrice;
        }

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getCanSoldQty() {
            return canSoldQty;
        }

        public void setCanSoldQty(String canSoldQty) {
            this.canSoldQty = canSoldQty;
        }

        public String getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(String contractUkid) {
            this.contractUkid = contractUkid;
        }

        public String getDefinedUkid() {
            return definedUkid;
        }

        public void setDefinedUkid(String definedUkid) {
            this.definedUkid = definedUkid;
        }

        public String getFactQty() {
            return factQty;
        }

        public void setFactQty(String factQty) {
            this.factQty = factQty;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getItemPublishUkid() {
            return itemPublishUkid;
        }

        public void setItemPublishUkid(String itemPublishUkid) {
            this.itemPublishUkid = itemPublishUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPbQty() {
            return pbQty;
        }

        public void setPbQty(String pbQty) {
            this.pbQty = pbQty;
        }

        public String getPbQtyUnit() {
            return pbQtyUnit;
        }

        public void setPbQtyUnit(String pbQtyUnit) {
            this.pbQtyUnit = pbQtyUnit;
        }

        public String getPbQtyUnitUkid() {
            return pbQtyUnitUkid;
        }

        public void setPbQtyUnitUkid(String pbQtyUnitUkid) {
            this.pbQtyUnitUkid = pbQtyUnitUkid;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPriceRuleType() {
            return priceRuleType;
        }

        public void setPriceRuleType(String priceRuleType) {
            this.priceRuleType = priceRuleType;
        }

        public String getPriceRuleValue() {
            return priceRuleValue;
        }

        public void setPriceRuleValue(String priceRuleValue) {
            this.priceRuleValue = priceRuleValue;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getQtyRuleType() {
            return qtyRuleType;
        }

        public void setQtyRuleType(String qtyRuleType) {
            this.qtyRuleType = qtyRuleType;
        }

        public String getQtyRuleValue() {
            return qtyRuleValue;
        }

        public void setQtyRuleValue(String qtyRuleValue) {
            this.qtyRuleValue = qtyRuleValue;
        }

        public String getSoldNum() {
            return soldNum;
        }

        public void setSoldNum(String soldNum) {
            this.soldNum = soldNum;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
