/*
 * Carries no data; only its type tells a receiver anything.
 */
package com.synelio.warehouse.eventbus_event.warehouseregistration;

public class BillTypeEvent {

    public BillTypeEvent() {
    }
}
