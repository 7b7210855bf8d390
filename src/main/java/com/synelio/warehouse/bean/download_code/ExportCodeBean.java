/*
 * Holds one downloadable code type with the time range and selection state chosen for it. The time
 * and flag fields change only through setters, so a fresh instance starts unchecked, with null
 * start and end times.
 */
package com.synelio.warehouse.bean.download_code;

import java.io.Serializable;

/**
 * One identify-code type offered for download (identifyCode.getConditionList), with the chosen time range and check state.
 */
public class ExportCodeBean implements Serializable {
    private int identifyType;
    private String identifyTypeName;
    /**
     * Times are kept as plain strings; nothing here parses them or checks that startTime comes
     * before endTime.
     */
    private String startTime;
    private String endTime;
    private boolean checked;

    public int getIdentifyType() {
        return identifyType;
    }

    public void setIdentifyType(int identifyType) {
        this.identifyType = identifyType;
    }

    public String getIdentifyTypeName() {
        return identifyTypeName;
    }

    public void setIdentifyTypeName(String identifyTypeName) {
        this.identifyTypeName = identifyTypeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
