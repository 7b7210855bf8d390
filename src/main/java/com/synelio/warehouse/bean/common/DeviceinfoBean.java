/*
 * Holds four String values about a device, each written and read through a plain getter and setter
 * pair with no checks, so any of them may be null or empty. Unlike the other beans alongside it,
 * it does not implement Serializable.
 */
package com.synelio.warehouse.bean.common;

/**
 * Describe:校检设备相关Bean
 */

public class DeviceinfoBean {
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
