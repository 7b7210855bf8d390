/*
 * Event payload holding a refresh string, a total price and a row position, passed to the common
 * superclass constructor and also stored in fields declared here.
 */
package com.synelio.contract.event;

public class RefreshShoppCardEvent extends com.synelio.common.eventbus_event.RefreshShoppCardEvent {
    /**
     * The setters below change only these fields; whatever the superclass constructor stored from
     * the same arguments is not updated by them, so the two can drift apart after a set call.
     */
    private String refresh;
    private double totalPrice;
    private int position;


    public RefreshShoppCardEvent(String refresh, double totalPrice,int position) {
        super(refresh, totalPrice, position);
        this.refresh = refresh;
        this.totalPrice = totalPrice;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }
}
