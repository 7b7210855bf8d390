/*
 * Carries one selected product for re-saving after edits. It holds the product's name, itemUrl,
 * marque, price range, product ukid and demander business name, plus a list of spec rows and a
 * list of units. No field has an initializer, so strings and lists start as null, ints as 0 and
 * booleans as false. All members are plain getters and setters, so validation of quantities,
 * prices and units happens outside this class.
 */
package com.synelio.contract.bean.documents;

import java.util.List;

/**
 * 选择的产品修改后重新保存
 */

public class ModifySelectedSpuBean {

    private String itemName;
    private String itemUrl;
    private String marque;
    /**
     * Both bounds are text and nothing compares them, so minPrice can exceed maxPrice unless the
     * caller checks; numeric use needs parsing.
     */
    private String maxPrice;
    private String minPrice;
    private String productUkid;
    private String demanderBusinessName;
    /**
     * A spec row and a unit entry both carry unitUkid, the only key shared by the two lists;
     * nothing here checks that a spec's unitUkid appears in unitList.
     */
    private List<ProductSpecsBean> productSpecs;
    private List<UnitListBean> unitList;

    public String getItemName() {
        return itemName;
    }

    public String getDemanderBusinessName() {
        return demanderBusinessName;
    }

    public void setDemanderBusinessName(String demanderBusinessName) {
        this.demanderBusinessName = demanderBusinessName;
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

    public List<ProductSpecsBean> getProductSpecs() {
        return productSpecs;
    }

    public void setProductSpecs(List<ProductSpecsBean> productSpecs) {
        this.productSpecs = productSpecs;
    }

    public List<UnitListBean> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<UnitListBean> unitList) {
        this.unitList = unitList;
    }

    /**
     * Shares its name and most fields with SkuInfoBean.ProductAttrsBean.ProductSpecsBean but is a
     * separate class without the isAdd, isQtyRight and isPirceRight flags, so rows must be copied
     * field by field between the two.
     */
    public static class ProductSpecsBean {

        private String attr;
        /**
         * Starts at 0 when never set, so code that multiplies or divides by it must handle zero.
         */
        private int convertRate;
        private String itemPublishUkid;
        private String price;
        /**
         * qty, price and inventoryQty are text, so checking qty against inventoryQty means parsing
         * both, and a null value fails to parse.
         */
        private String qty;
        private String resourceUkid;
        private String unit;
        private String unitUkid;
        private String inventoryQty;
        /**
         * The accessors are isModify() and setModify, which makes the bean property name "modify"
         * rather than "isModify".
         */
        private boolean isModify;

        public String getInventoryQty() {
            return inventoryQty;
        }

        public void setInventoryQty(String inventoryQty) {
            this.inventoryQty = inventoryQty;
        }

        public boolean isModify() {
            return isModify;
        }

        public void setModify(boolean modify) {
            isModify = modify;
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

        public String getItemPublishUkid() {
            return itemPublishUkid;
        }

        public void setItemPublishUkid(String itemPublishUkid) {
            this.itemPublishUkid = itemPublishUkid;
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

    /**
     * Lists a unit's name and ukid with its conversion rate and basic-unit flag.
     */
    public static class UnitListBean {

        private String unitName;
        private String unitUkid;
        /**
         * Read and written only through getConvertRate and setConvertRate, so callers see this
         * value under the name convertRate while the field itself is basicUnitConversionRate.
         */
        private int basicUnitConversionRate;
        /**
         * An int flag rather than a boolean; it reads as 0 when never set.
         */
        private int isBasic;

        public int getConvertRate() {
            return basicUnitConversionRate;
        }

        public void setConvertRate(int convertRate) {
            this.basicUnitConversionRate = convertRate;
        }

        public int getIsBasic() {
            return isBasic;
        }

        public void setIsBasic(int isBasic) {
            this.isBasic = isBasic;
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
    }
}
