/*
 * Carries a spuPosition and a skuPosition together as one message object.
 */
package com.synelio.resource_center.eventbus_event.commodityinformation;

public class DeleteSkuEvent {
    private int spuPosition;
    private int skuPosition;

    /**
     * Leaves both positions at 0 until the setters are called, so an event built this way and
     * never set looks the same as one built with (0, 0).
     */
    public DeleteSkuEvent() {
    }

    public DeleteSkuEvent(int spuPosition, int skuPosition) {
        this.spuPosition = spuPosition;
        this.skuPosition = skuPosition;
    }

    public int getSpuPosition() {
        return spuPosition;
    }

    public void setSpuPosition(int spuPosition) {
        this.spuPosition = spuPosition;
    }

    public int getSkuPosition() {
        return skuPosition;
    }

    public void setSkuPosition(int skuPosition) {
        this.skuPosition = skuPosition;
    }
}
