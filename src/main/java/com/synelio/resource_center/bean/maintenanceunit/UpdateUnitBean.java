/*
 * Holds one unit's name, owner id, unit id, character and a comment as plain text fields, filled
 * or read by fastjson through its setters and getters. It only stores these values.
 */
package com.synelio.resource_center.bean.maintenanceunit;

import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class UpdateUnitBean implements Serializable {
    private String unitName;
    private String ownerUkid;
    private String unitUkid;
    /**
     * Stored as received; no set of allowed values is checked here.
     */
    private String unitCharacter;
    /**
     * Optional text that stays null when the reply has none.
     */
    private String comment;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(String ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public String getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(String unitUkid) {
        this.unitUkid = unitUkid;
    }

    public String getUnitCharacter() {
        return unitCharacter;
    }

    public void setUnitCharacter(String unitCharacter) {
        this.unitCharacter = unitCharacter;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
