/*
 * Holds a device's name, id, MAC value and check-detail string as a Serializable object. No
 * serialVersionUID is declared, so Java derives one from the class shape, and adding or removing a
 * field makes older serialized copies unreadable.
 */
package com.synelio.contract.bean.facility;

import java.io.Serializable;

public class DeviceStatusBean implements Serializable{
    private String deviceCheckDetail;
    private String deviceName;
    private String deviceUkid;
    private String mac;

    public String getDeviceCheckDetail() {
        return deviceCheckDetail;
    }

    public void setDeviceCheckDetail(String deviceCheckDetail) {
        this.deviceCheckDetail = deviceCheckDetail;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceUkid() {
        return deviceUkid;
    }

    public void setDeviceUkid(String deviceUkid) {
        this.deviceUkid = deviceUkid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
