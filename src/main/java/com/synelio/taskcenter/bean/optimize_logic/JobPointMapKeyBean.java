/*
 * Describes one unit entry: a ukid, a unit name, a people count and a tools number, all strings,
 * plus a created flag. Every value is stored and returned as given.
 */
package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;

public class JobPointMapKeyBean implements Serializable{
    /**
     * ukid : 0
     * unitName : string
     * peopleCount : string
     */

    private String toolsNum;
    /**
     * Under JavaBean naming this field is exposed as the property created, through isCreated and
     * setCreated. It starts false.
     */
    private boolean isCreated;
    private String ukid;
    private String unitName;
    private String peopleCount;

    public String getToolsNum() {
        return toolsNum;
    }

    public void setToolsNum(String toolsNum) {
        this.toolsNum = toolsNum;
    }

    public boolean isCreated() {
        return isCreated;
    }

    public void setCreated(boolean created) {
        isCreated = created;
    }

    public String getUkid() {
        return ukid;
    }

    public void setUkid(String ukid) {
        this.ukid = ukid;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(String peopleCount) {
        this.peopleCount = peopleCount;
    }
}
