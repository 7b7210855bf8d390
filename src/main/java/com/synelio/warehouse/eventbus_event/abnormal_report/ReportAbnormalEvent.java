package com.synelio.warehouse.eventbus_event.abnormal_report;

/**
 * Carries the goods chosen for an abnormal report: its abstract object, batch number and batch
 * (production) time; batch and time are empty when the goods have none.
 */
public class ReportAbnormalEvent {
    private String abstractObjectUkid;
    private String batchNo;
    private String batchTime;

    public ReportAbnormalEvent(String abstractObjectUkid, String batchNo, String batchTime) {
        this.abstractObjectUkid = abstractObjectUkid;
        this.batchNo = batchNo;
        this.batchTime = batchTime;
    }

    public String getAbstractObjectUkid() {
        return abstractObjectUkid;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getBatchTime() {
        return batchTime;
    }
}
