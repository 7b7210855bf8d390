/*
 * Stores a begin and an end line value as two Serializable ints that read as 0 until set.
 */
package com.synelio.taskcenter.bean;

import java.io.Serializable;

public class LineBean implements Serializable {

    /**
     * lineDataBegin : 2
     * lineDataEnd : 2
     */

    private int lineDataBegin;
    /**
     * The setters accept any pair, so keeping begin at or below end is up to callers.
     */
    private int lineDataEnd;

    public int getLineDataBegin() {
        return lineDataBegin;
    }

    public void setLineDataBegin(int lineDataBegin) {
        this.lineDataBegin = lineDataBegin;
    }

    public int getLineDataEnd() {
        return lineDataEnd;
    }

    public void setLineDataEnd(int lineDataEnd) {
        this.lineDataEnd = lineDataEnd;
    }
}
