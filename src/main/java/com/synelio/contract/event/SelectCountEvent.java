/*
 * Serializable event carrying a single int count, set at construction and changeable through its
 * setter.
 */
package com.synelio.contract.event;

import java.io.Serializable;

public class SelectCountEvent implements Serializable {
    private int count;

    public SelectCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
