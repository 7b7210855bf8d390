/*
 * Flat record of seven string fields with plain getters and setters and no checks, so whatever
 * text is set, empty or null, is kept as is.
 */
package com.synelio.resource_center.bean.productiontools;

import java.io.Serializable;

/**
 * Codes typed for one new tool or gate device.
 */
public class SaveInputCodeBean implements Serializable {
    private String barCode;
    private String mac;
    /**
     * Held as plain text in the object and in any serialized form of it.
     */
    private String password;
    private String userName;
    private String snCode;
    private String ip;
    /**
     * Port is a String, not an int, so a value such as "8080" needs Integer.parseInt before use as
     * a number, and non-digit text throws NumberFormatException there.
     */
    private String port;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
