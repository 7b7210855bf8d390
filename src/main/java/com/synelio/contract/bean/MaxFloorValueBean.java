/*
 * Holds one long maxFloor value, zero until set, with a plain getter and setter.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

public class MaxFloorValueBean implements Serializable {

    private long maxFloor;

    public long getMaxFloor() {
        return maxFloor;
    }

    public void setMaxFloor(long maxFloor) {
        this.maxFloor = maxFloor;
    }
}
