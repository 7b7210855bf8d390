/*
 * Stores a begin and an end row value as two Serializable ints that read as 0 until set.
 */
package com.synelio.taskcenter.bean;

import java.io.Serializable;

public class RowBean implements Serializable {

    /**
     * rowDataBegin : 1
     * rowDataEnd : 1
     */

    private int rowDataBegin;
    /**
     * The setters accept any pair, so keeping begin at or below end is left to callers.
     */
    private int rowDataEnd;

    public int getRowDataBegin() {
        return rowDataBegin;
    }

    public void setRowDataBegin(int rowDataBegin) {
        this.rowDataBegin = rowDataBegin;
    }

    public int getRowDataEnd() {
        return rowDataEnd;
    }

    public void setRowDataEnd(int rowDataEnd) {
        this.rowDataEnd = rowDataEnd;
    }
}
