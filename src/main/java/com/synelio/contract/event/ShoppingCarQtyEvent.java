/*
 * Groups a cart row's position with several string identifiers and counts that describe a quantity
 * change. There is no constructor, so every field starts as 0 or null until a setter fills it.
 */
package com.synelio.contract.event;

public class ShoppingCarQtyEvent {

    /**
     * As the only int field, it defaults to 0, which is also the first row, so an unset position
     * cannot be told apart from row 0.
     */
    private int position;
    /**
     * The stock count, and rsQty below, are kept as text; a receiver that turns them into numbers
     * must handle null and non-numeric strings itself.
     */
    private String kuCunCount;
    private String cartItemUkid;
    private String demandId;
    private String fuction;
    private String rsQty;
    private String supplierBusinessId;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getKuCunCount() {
        return kuCunCount;
    }

    public void setKuCunCount(String kuCunCount) {
        this.kuCunCount = kuCunCount;
    }

    public String getCartItemUkid() {
        return cartItemUkid;
    }

    public void setCartItemUkid(String cartItemUkid) {
        this.cartItemUkid = cartItemUkid;
    }

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public String getFuction() {
        return fuction;
    }

    public void setFuction(String fuction) {
        this.fuction = fuction;
    }

    public String getRsQty() {
        return rsQty;
    }

    public void setRsQty(String rsQty) {
        this.rsQty = rsQty;
    }

    public String getSupplierBusinessId() {
        return supplierBusinessId;
    }

    public void setSupplierBusinessId(String supplierBusinessId) {
        this.supplierBusinessId = supplierBusinessId;
    }
}
