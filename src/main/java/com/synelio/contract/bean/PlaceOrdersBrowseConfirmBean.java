/*
 * Pairs an int count with a String type, both set through the constructor and changeable with
 * setters.
 */
package com.synelio.contract.bean;

public class PlaceOrdersBrowseConfirmBean {

    private int shoppingNum;
    private String type;

    /**
     * Takes the count first and the type second, the reverse of PlaceOrdersBrowseEvent's
     * constructor.
     */
    public PlaceOrdersBrowseConfirmBean(int shoppingNum, String type) {
        this.shoppingNum = shoppingNum;
        this.type = type;
    }

    public int getShoppingNum() {
        return shoppingNum;
    }

    public void setShoppingNum(int shoppingNum) {
        this.shoppingNum = shoppingNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
