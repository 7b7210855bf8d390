/*
 * Mutable carrier for one SKU's result. Fields are set one at a time and nothing checks that all
 * were filled, so any getter can return null.
 */
package com.synelio.resource_center.eventbus_event.commodityinformation;

import java.util.List;

/**
 * Posted by SkuDetails when a SKU was added or updated: its code, ukids, picture and unit.
 */
public class AddSkuEvent {
    private String skuCode;
    /**
     * One skuCode can map to several ukids; setSkuUkid stores the caller's list itself, so later
     * changes to that list show here.
     */
    private List<String> skuUkid;
    private String skuUrl;
    /**
     * Name and ukid of the unit are set separately; nothing keeps them matched.
     */
    private String unitName;
    private String unitUkid;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public List<String> getSkuUkid() {
        return skuUkid;
    }

    public void setSkuUkid(List<String> skuUkid) {
        this.skuUkid = skuUkid;
    }

    public String getSkuUrl() {
        return skuUrl;
    }

    public void setSkuUrl(String skuUrl) {
        this.skuUrl = skuUrl;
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
