package com.synelio.resource_center.eventbus_event.newconversionrelationship;

/**
 * Posted when a unit was picked for a conversion group; from names the picking screen.
 */
public class NewUnitConversionEvent {
    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
