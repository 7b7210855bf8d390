/*
 * Has no fields, so it signals by its type alone.
 */
package com.synelio.warehouse.eventbus_event.warehouseregistration;

public class DeliveryErrorEvent {

    public DeliveryErrorEvent() {
    }
}
