/*
 * Holds one spec line to submit: cart item id, price, quantity, unit and unit id, all Strings.
 * These five names and types match fields of the PlaceShoppingCartAllBean spec rows, so each value
 * can be copied across directly.
 */
package com.synelio.contract.bean.place;

import java.io.Serializable;

/**
 * 购物车结算时提交的一个规格。
 */
public class PlaceOrderPostItem implements Serializable {
    private String cartItemUkid;
    private String price;
    /**
     * Text, unlike the int qty of ModifyCartItemBean spec rows, so an int value must first become
     * a String such as "3".
     */
    private String qty;
    private String unit;
    private String unitUkid;

    public String getCartItemUkid() {
        return cartItemUkid;
    }

    public void setCartItemUkid(String cartItemUkid) {
        this.cartItemUkid = cartItemUkid;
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
