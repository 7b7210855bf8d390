/*
 * Pairs a String type with an int count, both supplied to the constructor and changeable through
 * setters.
 */
package com.synelio.contract.bean;

public class PlaceOrdersBrowseEvent {

    private String type;
    private int shoppintNum;

    /**
     * Argument order is type then count, the opposite of PlaceOrdersBrowseConfirmBean's
     * constructor.
     */
    public PlaceOrdersBrowseEvent(String type, int shoppintNum) {
        this.type = type;
        this.shoppintNum = shoppintNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getShoppintNum() {
        return shoppintNum;
    }

    public void setShoppintNum(int shoppintNum) {
        this.shoppintNum = shoppintNum;
    }
}
