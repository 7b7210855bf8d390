/*
 * Carries four text values for one device: a check-detail string, a name, an identifier and a MAC
 * string, each stored and returned unchanged.
 */
package com.synelio.taskcenter.bean;

/**
 * Unlike most beans here it does not implement Serializable, so Java serialization of an instance
 * throws NotSerializableException.
 */
public class DeviceinfoBean {

    /**
     * deviceCheckDetail : 1
     */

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
