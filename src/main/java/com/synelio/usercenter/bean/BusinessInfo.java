package com.synelio.usercenter.bean;

import java.io.Serializable;

/**
 * Serializable holder of buIcon, buId and buName with plain accessors, so it can be passed as an
 * Intent or Bundle extra. buId stays 0 if it is never set.
 */
public class BusinessInfo implements Serializable{

    private String buIcon;
    private int buId;
    private String buName;

    public void setBuIcon(String buIcon) {
        this.buIcon = buIcon;
    }

    public void setBuId(int buId) {
        this.buId = buId;
    }

    public void setBuName(String buName) {
        this.buName = buName;
    }

    public String getBuIcon() {
        return buIcon;
    }

    public int getBuId() {
        return buId;
    }

    public String getBuName() {
        return buName;
    }
}
