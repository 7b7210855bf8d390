/*
 * Carries an error total quantity as a string, set through the constructor or the setter.
 */
package com.synelio.warehouse.eventbus_event.abnormal_report;

public class ReportFinishedEvent {

    private String errorTotalQty;


    /**
     * Leaves the quantity null until the setter runs.
     */
    public ReportFinishedEvent() {

    }


    public ReportFinishedEvent(String errorTotalQty) {
        this.errorTotalQty = errorTotalQty;
    }

    public String getErrorTotalQty() {
        return errorTotalQty;
    }

    public void setErrorTotalQty(String errorTotalQty) {
        this.errorTotalQty = errorTotalQty;
    }
}
