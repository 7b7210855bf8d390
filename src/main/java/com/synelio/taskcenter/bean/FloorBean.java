/*
 * Stores a begin and an end floor value as two Serializable ints that read as 0 until set.
 */
package com.synelio.taskcenter.bean;

import java.io.Serializable;

public class FloorBean implements Serializable {

    /**
     * floorDataBegin : 1
     * floorDataEnd : 1
     */

    private int floorDataBegin;
    /**
     * The setters accept any pair, so keeping begin at or below end is up to callers.
     */
    private int floorDataEnd;

    public int getFloorDataBegin() {
        return floorDataBegin;
    }

    public void setFloorDataBegin(int floorDataBegin) {
        this.floorDataBegin = floorDataBegin;
    }

    public int getFloorDataEnd() {
        return floorDataEnd;
    }

    public void setFloorDataEnd(int floorDataEnd) {
        this.floorDataEnd = floorDataEnd;
    }
}
