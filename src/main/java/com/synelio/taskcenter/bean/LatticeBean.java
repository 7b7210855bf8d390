/*
 * Stores a begin and an end lattice value as two Serializable ints that read as 0 until set.
 */
package com.synelio.taskcenter.bean;

import java.io.Serializable;

public class LatticeBean implements Serializable {

    /**
     * latticeDataBegin : 1
     * latticeDataEnd : 1
     */

    private int latticeDataBegin;
    /**
     * The setters accept any pair, so keeping begin at or below end is left to callers.
     */
    private int latticeDataEnd;

    public int getLatticeDataBegin() {
        return latticeDataBegin;
    }

    public void setLatticeDataBegin(int latticeDataBegin) {
        this.latticeDataBegin = latticeDataBegin;
    }

    public int getLatticeDataEnd() {
        return latticeDataEnd;
    }

    public void setLatticeDataEnd(int latticeDataEnd) {
        this.latticeDataEnd = latticeDataEnd;
    }
}
