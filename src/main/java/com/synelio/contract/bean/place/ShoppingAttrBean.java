/*
 * Holds one attribute entry of a product with unit, product, contract, supplier and cart-item ids,
 * plus quantity, price, status, order and a checked flag. Every value except the flag is a String,
 * and getters return fields unchanged, so unset values read as null.
 */
package com.synelio.contract.bean.place;

import java.io.Serializable;

public class ShoppingAttrBean implements Serializable {
    private String unit;
    private String unitUkid;
    private String publishProductUkid;
    private String productUkid;
    private String contractUkid;
    /**
     * The checked flag starts false. Its accessors are isChecked and setChecked, so tools that
     * match accessors by property name see a property called checked, not isChecked.
     */
    private boolean isChecked;
    private String supplierBusinessId;
    /**
     * qty, skuOrder and price are strings here, whereas NewChooseSpecBean.ProductSpes keeps qty as
     * an int and skuOrder as a long. Converting needs parsing, e.g. Integer.parseInt("3") gives 3,
     * and a null or non-numeric value throws NumberFormatException.
     */
    private String qty;
    private String status;
    private String skuOrder;
    private String price;
    private String cartItemUkid;
    private String attr;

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

    public String getPublishProductUkid() {
        return publishProductUkid;
    }

    public void setPublishProductUkid(String publishProductUkid) {
        this.publishProductUkid = publishProductUkid;
    }

    public String getProductUkid() {
        return productUkid;
    }

    public void setProductUkid(String productUkid) {
        this.productUkid = productUkid;
    }

    public String getContractUkid() {
        return contractUkid;
    }

    public void setContractUkid(String contractUkid) {
        this.contractUkid = contractUkid;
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

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSkuOrder() {
        return skuOrder;
    }

    public void setSkuOrder(String skuOrder) {
        this.skuOrder = skuOrder;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCartItemUkid() {
        return cartItemUkid;
    }

    public void setCartItemUkid(String cartItemUkid) {
        this.cartItemUkid = cartItemUkid;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }
}
