/*
 * Holds one wireless network as five strings: id, name, security mode, passphrase and enable flag,
 * each null until set.
 */
package com.synelio.warehouse.bean.internetmanage;

import java.io.Serializable;

/**
 * One wireless network (unifi.listWlanConf); also the body sent to add/update it.
 */
public class WirelessNetBean implements Serializable {
    private String wlanId;
    private String name;
    private String security;
    /**
     * The passphrase is held as plain text in this object.
     */
    private String passphrase;
    /**
     * enable is a string, not a boolean, so callers compare its text rather than test it; no
     * accepted values are defined here.
     */
    private String enable;

    public String getWlanId() {
        return wlanId;
    }

    public void setWlanId(String wlanId) {
        this.wlanId = wlanId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getPassphrase() {
        return passphrase;
    }

    public void setPassphrase(String passphrase) {
        this.passphrase = passphrase;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}
