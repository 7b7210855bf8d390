/*
 * Carries one client entry for a network list: address, host, access-point and radio strings, a
 * blocked marker, a connection time and a signal value. Each is reached through a plain getter and
 * setter that does no validation.
 */
package com.synelio.warehouse.bean.internetmanage;

import java.io.Serializable;

/**
 * <p>
 * Description: 客户列表
 * </P>
 *
 */

public class ClientListBean implements Serializable {

    /**
     * Stored as a String rather than a boolean, so callers compare its text, and it is null until
     * set.
     */
    private String blocked;//是否block
    private String ip;
    private String mac;//mac地址
    /**
     * A primitive long, so it reads 0 until set and cannot express a missing value.
     */
    private long upTime;//上线时间
    private String hostName;
    private String apMac;
    private String essid;
    private String radio;
    /**
     * The explicit 0 is the same value a long field would get by default.
     */
    private long signal = 0;//信号

    public String getBlocked() {
        return blocked;
    }

    public void setBlocked(String blocked) {
        this.blocked = blocked;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getApMac() {
        return apMac;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public String getEssid() {
        return essid;
    }

    public void setEssid(String essid) {
        this.essid = essid;
    }

    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public long getSignal() {
        return signal;
    }

    public void setSignal(long signal) {
        this.signal = signal;
    }

}
