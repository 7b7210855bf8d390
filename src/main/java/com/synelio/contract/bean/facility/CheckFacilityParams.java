/*
 * Gathers six String values for one device check so they move together as a single Serializable
 * object; every field is null until its setter is called, and none is checked.
 */
package com.synelio.contract.bean.facility;

import java.io.Serializable;

/**
 * 设备检测流程在各页间传递的参数。
 */
public class CheckFacilityParams implements Serializable {
    private String businessId;
    private String stockId;
    private String code;
    /**
     * Spelled with a lower-case t, and its accessors follow that spelling as getDevicetype and
     * setDevicetype.
     */
    private String devicetype;
    private String deviceUkid;
    private String mac;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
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
