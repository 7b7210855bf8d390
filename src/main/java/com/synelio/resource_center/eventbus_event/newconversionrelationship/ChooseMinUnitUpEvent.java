/*
 * Event holding one boolean flag that is set at construction; it is read through isSlip and can be
 * changed through setSlip.
 */
package com.synelio.resource_center.eventbus_event.newconversionrelationship;

/**
 * 选取最小单位监听事件
 */

public class ChooseMinUnitUpEvent {

    private boolean isSlip;

    public ChooseMinUnitUpEvent(boolean isSlip) {
        this.isSlip = isSlip;
    }

    public boolean isSlip() {
        return isSlip;
    }

    public void setSlip(boolean slip) {
        isSlip = slip;
    }
}
