/*
 * Holds an owned business unit's numeric id, icon string and display name as a Serializable value
 * object whose setters store each value as given.
 */
package com.synelio.taskcenter.bean;

import java.io.Serializable;

public class OwnBusinessUnitBean implements Serializable{

    /**
     * buId : 2
     */

    private int buId;
    /**
     * Both strings stay null and buId stays 0 until their setters run.
     */
    private String buIcon;
    private String buName;

    public int getBuId() {
        return buId;
    }

    public void setBuId(int buId) {
        this.buId = buId;
    }

    public String getBuIcon() {
        return buIcon;
    }

    public void setBuIcon(String buIcon) {
        this.buIcon = buIcon;
    }

    public String getBuName() {
        return buName;
    }

    public void setBuName(String buName) {
        this.buName = buName;
    }

}
