/*
 * Holds one goods found by a goods code, with its item id, name, image, owner, quantity and a list
 * of sale attribute strings, all null until set.
 */
package com.synelio.warehouse.bean.stock_check;

import java.io.Serializable;
import java.util.List;

/**
 * One goods found for a goods code with its stock (imConsumeReality.queryGoodsCodeStockList).
 */
public class StockCheckGoodsListBean implements Serializable {
    private String itemId;
    private String itemName;
    private String imageUrl;
    /**
     * The owner is carried as both id and name; nothing here keeps the two consistent.
     */
    private String ownerUkid;
    private String ownerName;
    /**
     * qty is a string, so totals across results need parsing first.
     */
    private String qty;
    /**
     * getSellAtt returns the stored list itself, so edits made through it change this bean.
     */
    private List<String> sellAtt;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(String ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public List<String> getSellAtt() {
        return sellAtt;
    }

    public void setSellAtt(List<String> sellAtt) {
        this.sellAtt = sellAtt;
    }
}
