/*
 * Holds one goods item: its ids, name, bar code, image link, unit and three quantities, plus
 * whether the last submit took it. Every field is a String and null until set, so the quantities
 * need parsing before use.
 */
package com.synelio.taskcenter.bean.record_warehouse_in_out;

import java.io.Serializable;

/**
 * One goods item (swStorageRecordService.getItemDetail) and the pending quantity for it.
 */
public class GoodsDetailBean implements Serializable {
    private String itemUkid;
    private String itemName;
    private String barCode;
    /**
     * Stored as text only; nothing here loads or checks the address.
     */
    private String imageUrl;
    private String unitUkid;
    private String unitName;
    /** Quantity to put in or take out, as text. */
    private String qty;
    /** Quantity in stock. */
    private String inventoryQty;
    /**
     * A third quantity string, separate from qty and inventoryQty; nothing here derives it from
     * either.
     */
    private String disPlayActualQty;
    /** "1" when the last submit took this item, "0" when it did not. */
    private String isSuccess;

    public String getItemUkid() {
        return itemUkid;
    }

    public void setItemUkid(String itemUkid) {
        this.itemUkid = itemUkid;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(String unitUkid) {
        this.unitUkid = unitUkid;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getQty() {
        return qty;
    }

    /**
     * Stores the text as given; nothing here checks that it parses as a number or stays within
     * inventoryQty, so a value of "5" against a stock of "3" is accepted.
     */
    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getInventoryQty() {
        return inventoryQty;
    }

    public void setInventoryQty(String inventoryQty) {
        this.inventoryQty = inventoryQty;
    }

    public String getDisPlayActualQty() {
        return disPlayActualQty;
    }

    public void setDisPlayActualQty(String disPlayActualQty) {
        this.disPlayActualQty = disPlayActualQty;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    /**
     * Accepts any string; nothing here limits it to "0" or "1".
     */
    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }
}
