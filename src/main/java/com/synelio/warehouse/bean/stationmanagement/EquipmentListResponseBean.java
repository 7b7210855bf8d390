/*
 * Holds one device tied to a workstation as three strings that start null: the relation id, the
 * device name and the device code.
 */
package com.synelio.warehouse.bean.stationmanagement;

import java.io.Serializable;

/**
 * One device related to a workstation (workStation.getDeviceList).
 */
public class EquipmentListResponseBean implements Serializable {
    /**
     * This is the id of the workstation relation, separate from deviceCode, which belongs to the
     * device itself.
     */
    private String workStationRelationUkid;
    private String deviceName;
    private String deviceCode;

    public String getWorkStationRelationUkid() {
        return workStationRelationUkid;
    }

    public void setWorkStationRelationUkid(String workStationRelationUkid) {
        this.workStationRelationUkid = workStationRelationUkid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
