/*
 * Serializable product with its SKU list for rule setting. Each SKU row holds barcode, several
 * ids, price, qty, order, unit, selectFlag and attribute values, all as strings. Accessors only;
 * the class itself does no filtering on selectFlag.
 */
package com.synelio.contract.bean.release_supply;

import java.io.Serializable;
import java.util.List;

/**
 * pbResource.getProductSkuList 的返回：一个商品及其 SKU；selectFlag 为 "1" 的 SKU 会被保存。
 */
public class ReleaseSettingRuleBean implements Serializable {
    private String productUkid;
    private String name;
    private String marque;
    private String img;
    /**
     * Null until set; each element is one SKU of this product.
     */
    private List<PbRsItemInfosBean> pbRsItemInfos;

    public String getProductUkid() {
        return productUkid;
    }

    public void setProductUkid(String productUkid) {
        this.productUkid = productUkid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarque() {
        return marque;
    }

    public void setMarque(String marque) {
        this.marque = marque;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<PbRsItemInfosBean> getPbRsItemInfos() {
        return pbRsItemInfos;
    }

    public void setPbRsItemInfos(List<PbRsItemInfosBean> pbRsItemInfos) {
        this.pbRsItemInfos = pbRsItemInfos;
    }

    /**
     * One SKU row in which every scalar field is a nullable String, including price, qty and
     * skuOrder. Sorting by skuOrder as text puts "10" before "9" unless it is parsed first.
     */
    public static class PbRsItemInfosBean implements Serializable {
        private String barCode;
        private String definedUkid;
        private String itemTempUkid;
        /**
         * Text, so it must be parsed before any arithmetic or comparison.
         */
        private String price;
        private String qty;
        private String skuOrder;
        private String unitName;
        private String unitUkid;
        /**
         * A string flag, so tests must compare text. For example, "1".equals(getSelectFlag()) is
         * null-safe, whereas getSelectFlag().equals("1") throws on a row where the flag was never
         * set.
         */
        private String selectFlag;
        /**
         * Null until set; each element wraps one attribute value.
         */
        private List<SkuAttributeListBean> skuAttributeList;

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getDefinedUkid() {
            return definedUkid;
        }

        public void setDefinedUkid(String definedUkid) {
            this.definedUkid = definedUkid;
        }

        public String getItemTempUkid() {
            return itemTempUkid;
        }

        public void setItemTempUkid(String itemTempUkid) {
            this.itemTempUkid = itemTempUkid;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getSkuOrder() {
            return skuOrder;
        }

        public void setSkuOrder(String skuOrder) {
            this.skuOrder = skuOrder;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

        public String getSelectFlag() {
            return selectFlag;
        }

        public void setSelectFlag(String selectFlag) {
            this.selectFlag = selectFlag;
        }

        public List<SkuAttributeListBean> getSkuAttributeList() {
            return skuAttributeList;
        }

        public void setSkuAttributeList(List<SkuAttributeListBean> skuAttributeList) {
            this.skuAttributeList = skuAttributeList;
        }

        /**
         * Single-value wrapper for one SKU attribute.
         */
        public static class SkuAttributeListBean implements Serializable {
            private String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
