/*
 * Holds one unavailable cart product as eight String fields and no spec rows. Its fields match by
 * name and type eight of the fields of PlaceShoppingCartAllBean.ListBean.ProductListBean, which
 * also has qtyCount and productSpecs. That class's invalidList uses ProductListBean rather than
 * this class.
 */
package com.synelio.contract.bean.place;

import java.io.Serializable;

/**
 * 购物车中失效商品的一行。
 */
public class InvalidBean implements Serializable {
    private String contractUkid;
    private String productUkid;
    private String publishProductUkid;
    private String itemName;
    private String itemUrl;
    private String marque;
    /**
     * Both prices are text, so comparing them as Strings orders by characters and puts "9" after
     * "10"; parse them before choosing the lower or higher one or showing a range.
     */
    private String minPrice;
    private String maxPrice;

    public String getContractUkid() {
        return contractUkid;
    }

    public void setContractUkid(String contractUkid) {
        this.contractUkid = contractUkid;
    }

    public String getProductUkid() {
        return productUkid;
    }

    public void setProductUkid(String productUkid) {
        this.productUkid = productUkid;
    }

    public String getPublishProductUkid() {
        return publishProductUkid;
    }

    public void setPublishProductUkid(String publishProductUkid) {
        this.publishProductUkid = publishProductUkid;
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

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }
}
