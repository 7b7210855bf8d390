/*
 * Holds one business unit as a long id and a name string.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

/**
 * syParam.getTargetBusinessUnitByVersion 的返回：定向发布的指定业务单元。
 */
public class TargetBusinessBean implements Serializable {
    /**
     * A long, so ids beyond the int range fit. It defaults to 0 when unset, which this bean cannot
     * tell apart from a real id of 0.
     */
    private long businessUnitId;
    private String businessUnitName;

    public long getBusinessUnitId() {
        return businessUnitId;
    }

    public void setBusinessUnitId(long businessUnitId) {
        this.businessUnitId = businessUnitId;
    }

    public String getBusinessUnitName() {
        return businessUnitName;
    }

    public void setBusinessUnitName(String businessUnitName) {
        this.businessUnitName = businessUnitName;
    }
}
