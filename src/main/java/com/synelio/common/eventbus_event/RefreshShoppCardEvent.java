package com.synelio.common.eventbus_event;

/**
 * The shopping cart changed: refresh flag, new total price and the changed row.
 */
public class RefreshShoppCardEvent {
    private String refresh;
    private double totalPrice;
    private int position;

    public RefreshShoppCardEvent(String refresh, double totalPrice, int position) {
        this.refresh = refresh;
        this.totalPrice = totalPrice;
        this.position = position;
    }

    public String getRefresh() {
        return refresh;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getPosition() {
        return position;
    }
}
