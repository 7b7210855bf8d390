/*
 * Wraps a single int group start value in a Serializable object; it reads as 0 until set.
 */
package com.synelio.taskcenter.bean;

import java.io.Serializable;

public class GroupBean implements Serializable {

    /**
     * groupDataBegin : 0
     */

    private int groupDataBegin;

    public int getGroupDataBegin() {
        return groupDataBegin;
    }

    public void setGroupDataBegin(int groupDataBegin) {
        this.groupDataBegin = groupDataBegin;
    }
}
