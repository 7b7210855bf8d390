/*
 * Serializable holder for one cart line's spec and amount, with plain getters and setters and no
 * validation. qty is a nullable Integer, while status is a primitive int that starts at 0.
 */
package com.synelio.contract.bean.place;

import java.io.Serializable;

/**
 * 加入购物车/修改购物车时提交的一个规格及数量。
 */
public class ProductSpecs implements Serializable {
    private String resourceUkid;
    private String itemPublishUkid;
    /**
     * Boxed, so an unset quantity stays null rather than 0, and unboxing it without a check would
     * throw.
     */
    private Integer qty;
    /**
     * Kept as text, so any arithmetic must parse it first.
     */
    private String price;
    private String unit;
    private String unitUkid;
    private int status;

    public String getResourceUkid() {
        return resourceUkid;
    }

    public void setResourceUkid(String resourceUkid) {
        this.resourceUkid = resourceUkid;
    }

    public String getItemPublishUkid() {
        return itemPublishUkid;
    }

    public void setItemPublishUkid(String itemPublishUkid) {
        this.itemPublishUkid = itemPublishUkid;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
