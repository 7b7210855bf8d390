/*
 * Holds a single groupUkid string, null until set, with no validation or conversion.
 */
package com.synelio.warehouse.fragment.positioning_check.bean;

public class GroupUkidBean {
    private String groupUkid;

    public String getGroupUkid() {
        return groupUkid;
    }

    public void setGroupUkid(String groupUkid) {
        this.groupUkid = groupUkid;
    }
}
