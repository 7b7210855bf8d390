/*
 * Holds the reply to a device-link request: a code, the device's id and name, and the ids of
 * another work station and of its relation, all as Strings. Every value is stored and returned
 * without any check.
 */
package com.synelio.warehouse.bean.stationmanagement;

import java.io.Serializable;

/**
 * func:关联设备接口返回
 */

public class RelateEquipmentResponseBean implements Serializable {
    /**
     * The code is text, so compare it with equals; it stays null if the reply never set it.
     */
    private String code;//返回code码
    private String deviceUkid;//设备ukid
    private String deviceName;//设备名称
    /**
     * The other station's name, its ukid and its relation ukid are held in three independent
     * fields, so any of them may be null while the others are set.
     */
    private String otherName;//其他工作站编码
    private String otherWorkStationRelationUkid;//其他工作站关联id
    private String otherWorkStationUkid;//其他工作站Ukid

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDeviceUkid() {
        return deviceUkid;
    }

    public void setDeviceUkid(String deviceUkid) {
        this.deviceUkid = deviceUkid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getOtherWorkStationRelationUkid() {
        return otherWorkStationRelationUkid;
    }

    public void setOtherWorkStationRelationUkid(String otherWorkStationRelationUkid) {
        this.otherWorkStationRelationUkid = otherWorkStationRelationUkid;
    }

    public String getOtherWorkStationUkid() {
        return otherWorkStationUkid;
    }

    public void setOtherWorkStationUkid(String otherWorkStationUkid) {
        this.otherWorkStationUkid = otherWorkStationUkid;
    }
}
