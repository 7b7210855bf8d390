/*
 * Holds one goods line of a storage in/out submission as plain serializable fields: the item's bar
 * code, name and ukid, the quantity, and the unit's name and ukid, each read and written through a
 * getter and setter pair.
 */
package com.synelio.taskcenter.bean.record_warehouse_in_out;

import java.io.Serializable;

/**
 * One item of a storage in/out submission.
 */
public class RequestDataBean implements Serializable {
    private String barCode;
    private String itemName;
    private String itemUkid;
    /**
     * The quantity is kept as text. Nothing here parses it or checks its range, so any string,
     * null included, is stored as given.
     */
    private String qty;
    private String unitName;
    private String unitUkid;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemUkid() {
        return itemUkid;
    }

    public void setItemUkid(String itemUkid) {
        this.itemUkid = itemUkid;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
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
