/*
 * Describes one network device with its identity, address, connection state, uptime and memory
 * figures, all set through plain setters. Text fields start null and the three long fields start
 * at 0.
 */
package com.synelio.warehouse.bean.internetmanage;

import java.io.Serializable;

/**
 * One network device (unifi.listDevice).
 */
public class EquipListBean implements Serializable {
    private String deviceName;
    private String deviceType;
    private String deviceVersion;
    private String mac;
    private String ipAddr;
    private String picUrl;
    /**
     * Connection state is a free string; no allowed values are checked here.
     */
    private String conStatus;
    /**
     * A long with no unit stated here; this class does no conversion on it.
     */
    private long upTime;
    /**
     * memTotal and memUsed are raw longs. A usage share of memUsed 512 over memTotal 2048 gives 25
     * percent, but memTotal defaults to 0, so any such ratio must check for zero first.
     */
    private long memTotal;
    private long memUsed;
    /**
     * Channel is held as a string rather than a number.
     */
    private String channel;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getConStatus() {
        return conStatus;
    }

    public void setConStatus(String conStatus) {
        this.conStatus = conStatus;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public long getMemTotal() {
        return memTotal;
    }

    public void setMemTotal(long memTotal) {
        this.memTotal = memTotal;
    }

    public long getMemUsed() {
        return memUsed;
    }

    public void setMemUsed(long memUsed) {
        this.memUsed = memUsed;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
