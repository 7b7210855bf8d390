package com.synelio.resource_center.eventbus_event.newconversionrelationship;



/**
 * Event posted on the EventBus.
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
