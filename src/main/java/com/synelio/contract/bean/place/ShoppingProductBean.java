/*
 * Holds one product entry with its contract, product and publish ids, name, item URL, marque,
 * supplier, price range and quantity count, plus two boolean flags. All values other than the
 * flags are strings returned unchanged, so unset ones read as null.
 */
package com.synelio.contract.bean.place;

import java.io.Serializable;

public class ShoppingProductBean implements Serializable{
    /**
     * Both flags start false, and setAutoClick and setChecked write isAutoClick and isChecked
     * directly. Nothing here ties one flag to the other or to ShoppingAttrBean's own checked flag.
     */
    private boolean isAutoClick;
    private boolean isChecked;
    private String contractUkid;
    private String itemName;
    private String productUkid;
    private String publishProductUkid;
    /**
     * minPrice and maxPrice are kept as text with no check that min does not exceed max. To
     * compare them, parse first, e.g. new BigDecimal("9.90").compareTo(new BigDecimal("12")) is
     * negative.
     */
    private String minPrice;
    private String maxPrice;
    private String itemUrl;
    private String marque;
    private String supplierBusinessId;
    /**
     * qtyCount is a string, so turn it into a number before adding counts, since "2" + "3"
     * concatenates to "23".
     */
    private String qtyCount;

    public String getPublishProductUkid() {
        return publishProductUkid;
    }

    public void setPublishProductUkid(String publishProductUkid) {
        this.publishProductUkid = publishProductUkid;
    }

    public boolean isAutoClick() {
        return isAutoClick;
    }

    public void setAutoClick(boolean autoClick) {
        isAutoClick = autoClick;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getSupplierBusinessId() {
        return supplierBusinessId;
    }

    public void setSupplierBusinessId(String supplierBusinessId) {
        this.supplierBusinessId = supplierBusinessId;
    }

    public String getContractUkid() {
        return contractUkid;
    }

    public void setContractUkid(String contractUkid) {
        this.contractUkid = contractUkid;
    }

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

    public String getQtyCount() {
        return qtyCount;
    }

    public void setQtyCount(String qtyCount) {
        this.qtyCount = qtyCount;
    }
}
