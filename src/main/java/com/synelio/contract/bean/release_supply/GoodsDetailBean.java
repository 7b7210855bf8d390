/*
 * Serializable tree for a published product. The top level holds name, marque, image and a price
 * range, and each entry of pbRsItemInfos holds one SKU's price, quantity fields, unit and
 * attribute values. The price bounds are doubles, while per-SKU price and quantities are strings.
 * minPrice and maxPrice are stored as given and are not derived from the SKU entries.
 */
package com.synelio.contract.bean.release_supply;

import java.io.Serializable;
import java.util.List;

/**
 * pbResource.getInfoCardProductSkuList 的返回：已发布商品及其各 SKU 的价格与库存规则。
 */
public class GoodsDetailBean implements Serializable {
    private String name;
    private String marque;
    private String img;
    /**
     * Primitives, so a bound missing from the payload reads as 0.0 rather than null.
     */
    private double minPrice;
    private double maxPrice;
    /**
     * Null until set, so callers iterating it should check first.
     */
    private List<PbRsItemInfosBean> pbRsItemInfos;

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

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public List<PbRsItemInfosBean> getPbRsItemInfos() {
        return pbRsItemInfos;
    }

    public void setPbRsItemInfos(List<PbRsItemInfosBean> pbRsItemInfos) {
        this.pbRsItemInfos = pbRsItemInfos;
    }

    /**
     * One SKU row. pbQtyType is an int, while qty, qtyFix, qtyPercent and qtyIncrement are kept as
     * text and must be parsed before any arithmetic.
     */
    public static class PbRsItemInfosBean implements Serializable {
        /**
         * Primitive int, so an absent type reads as 0.
         */
        private int pbQtyType;
        private String price;
        private String qty;
        private String qtyFix;
        private String qtyPercent;
        private String qtyIncrement;
        private String unitName;
        /**
         * Null until set; each element carries a single value string, in the order the payload
         * gives.
         */
        private List<SkuAttributeListBean> skuAttributeList;

        public int getPbQtyType() {
            return pbQtyType;
        }

        public void setPbQtyType(int pbQtyType) {
            this.pbQtyType = pbQtyType;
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

        public String getQtyFix() {
            return qtyFix;
        }

        public void setQtyFix(String qtyFix) {
            this.qtyFix = qtyFix;
        }

        public String getQtyPercent() {
            return qtyPercent;
        }

        public void setQtyPercent(String qtyPercent) {
            this.qtyPercent = qtyPercent;
        }

        public String getQtyIncrement() {
            return qtyIncrement;
        }

        public void setQtyIncrement(String qtyIncrement) {
            this.qtyIncrement = qtyIncrement;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public List<SkuAttributeListBean> getSkuAttributeList() {
            return skuAttributeList;
        }

        public void setSkuAttributeList(List<SkuAttributeListBean> skuAttributeList) {
            this.skuAttributeList = skuAttributeList;
        }

        /**
         * One-field wrapper for an attribute value.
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
