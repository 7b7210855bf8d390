/*
 * Describes one product with its name, itemUrl, marque, price range and product ukid. It holds a
 * list of attribute groups, each with a name and a list of spec rows. A spec row carries price,
 * quantity, unit, conversion rate and stock, plus boolean flags for added, quantity check, price
 * check and modified. The flags are plain fields set from outside; no method here derives them
 * from qty, price or inventoryQty. No field has an initializer, so strings and lists start as
 * null, ints as 0 and booleans as false.
 */
package com.synelio.contract.bean.documents;

import java.util.List;

/**
 * sku的公共类实体
 */

public class SkuInfoBean {

    private String itemName;//规格名称
    private String itemUrl;//产品图片
    private String marque;//品牌
    /**
     * Both price bounds are text and never compared here, so numeric use and range checks require
     * parsing by the caller.
     */
    private String maxPrice;//最高价
    private String minPrice;//最低价
    private String productUkid;//规格标识
    /**
     * Forms the second of three nesting levels, product to attribute group to spec row; it starts
     * as null, so each level needs its own null check.
     */
    private List<ProductAttrsBean> productAttrs;//产品结构

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getMarque() {
        return marque;
    }

    public void setMarque(String marque) {
        this.marque = marque;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getProductUkid() {
        return productUkid;
    }

    public void setProductUkid(String productUkid) {
        this.productUkid = productUkid;
    }

    public List<ProductAttrsBean> getProductAttrs() {
        return productAttrs;
    }

    public void setProductAttrs(List<ProductAttrsBean> productAttrs) {
        this.productAttrs = productAttrs;
    }

    public static class ProductAttrsBean {

        private String name;//名称
        /**
         * Starts as null until set, and an attribute group may legitimately hold an empty list.
         */
        private List<ProductSpecsBean> productSpecs;//产品规格

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ProductSpecsBean> getProductSpecs() {
            return productSpecs;
        }

        public void setProductSpecs(List<ProductSpecsBean> productSpecs) {
            this.productSpecs = productSpecs;
        }

        /**
         * A different class from ModifySelectedSpuBean.ProductSpecsBean despite the same simple
         * name, so code that uses both must qualify one of them.
         */
        public static class ProductSpecsBean {

            private String attr;//sku名称
            /**
             * Reads as 0 when never set, so any division by it must guard against zero.
             */
            private int convertRate;//转化率
            private String itemPublishUkid;//sku发布标识
            private String price;//产品价格
            /**
             * qty and inventoryQty are both text, so the quantity check behind isQtyRight needs
             * both parsed, and null or "" fails to parse.
             */
            private String qty;//数量选择的数量
            private String resourceUkid;//资源标识 货品编码
            private String unit;//单位
            private String unitUkid;//产品单位标识
            /**
             * All four flags start false and their setters drop the "is" prefix (setAdd,
             * setQtyRight, setPirceRight, setModify), so the bean property names are add,
             * qtyRight, pirceRight and modify.
             */
            private boolean isAdd;//一个sku是否添加规格
            private boolean isQtyRight;//是否数量不超出库存
            private boolean isPirceRight;//是否期望价格小于最大成本价
            private String inventoryQty;//实际库存
            private boolean isModify;//是否修改过

            public boolean isModify() {
                return isModify;
            }

            public void setModify(boolean modify) {
                isModify = modify;
            }

            public String getItemPublishUkid() {
                return itemPublishUkid;
            }

            public void setItemPublishUkid(String itemPublishUkid) {
                this.itemPublishUkid = itemPublishUkid;
            }

            public String getInventoryQty() {
                return inventoryQty;
            }

            public void setInventoryQty(String inventoryQty) {
                this.inventoryQty = inventoryQty;
            }

            public boolean isQtyRight() {
                return isQtyRight;
            }

            public void setQtyRight(boolean qtyRight) {
                isQtyRight = qtyRight;
            }

            public boolean isPirceRight() {
                return isPirceRight;
            }

            public void setPirceRight(boolean pirceRight) {
                isPirceRight = pirceRight;
            }

            public boolean isAdd() {
                return isAdd;
            }

            public void setAdd(boolean add) {
                isAdd = add;
            }

            public String getQty() {
                return qty;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public String getAttr() {
                return attr;
            }

            public void setAttr(String attr) {
                this.attr = attr;
            }

            public int getConvertRate() {
                return convertRate;
            }

            public void setConvertRate(int convertRate) {
                this.convertRate = convertRate;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getResourceUkid() {
                return resourceUkid;
            }

            public void setResourceUkid(String resourceUkid) {
                this.resourceUkid = resourceUkid;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getUnitUkid() {
                return unitUkid;
            }

            public void setUnitUkid(String unitUkid) {
                this.unitUkid = unitUkid;
            }
        }
    }
}
