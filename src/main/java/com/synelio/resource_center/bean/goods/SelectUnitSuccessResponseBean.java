/*
 * Holds the name and identifier of a unit group, as plain strings behind getters and setters, and
 * is Serializable so that it can be passed as one object.
 */
package com.synelio.resource_center.bean.goods;

import java.io.Serializable;

public class SelectUnitSuccessResponseBean implements Serializable{

    private String unitGroupName;
    private String unitGroupUkid;

    public String getUnitGroupName() {
        return unitGroupName;
    }

    public void setUnitGroupName(String unitGroupName) {
        this.unitGroupName = unitGroupName;
    }

    public String getUnitGroupUkid() {
        return unitGroupUkid;
    }

    public void setUnitGroupUkid(String unitGroupUkid) {
        this.unitGroupUkid = unitGroupUkid;
    }
}
