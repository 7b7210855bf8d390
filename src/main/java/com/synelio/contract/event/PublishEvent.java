/*
 * Serializable event wrapping an ArrayList of strings. The list is kept by reference, so later
 * changes to it are visible to any holder of the event.
 */
package com.synelio.contract.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 所选发布对象。
 */
public class PublishEvent implements Serializable {
    private ArrayList<String> data;

    public PublishEvent(ArrayList<String> data) {
        this.data = data;
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }
}
