/*
 * Holds a cart total as a double amount and an int count, both 0 until set. The double can show
 * binary rounding: 0.1 + 0.2 gives 0.30000000000000004.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

/**
 * 购物车合计：金额与商品数。
 */
public class ShopingCarTotalPriceBean implements Serializable {
    private double totalPrice;
    private int totalCount;

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
