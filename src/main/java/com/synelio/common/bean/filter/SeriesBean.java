/*
 * Holds one titled group of filter items together with its count, single-or-multiple flag and
 * type, set at construction or through setters. The list uses the raw FilterBean type, so the item
 * data type is not checked at compile time and callers cast when reading getData().
 */
package com.synelio.common.bean.filter;

import java.io.Serializable;
import java.util.List;

/**
 * One group of a series filter drawer: title, items, how many columns/choices (count), single or
 * multiple choice, and the item type.
 */
public class SeriesBean implements Serializable {
    private String title;
    /**
     * Stored by reference, so changing an item's selection through this list changes what every
     * holder of the same list sees.
     */
    private List<FilterBean> list;
    private int count;
    private boolean single;
    private int type;

    public SeriesBean() {
    }

    /**
     * Leaves type at 0, so every group built this way shares type 0.
     */
    public SeriesBean(String title, List<FilterBean> list, int count, boolean single) {
        this.title = title;
        this.list = list;
        this.count = count;
        this.single = single;
    }

    public SeriesBean(String title, List<FilterBean> list, int count, boolean single, int type) {
        this.title = title;
        this.list = list;
        this.count = count;
        this.single = single;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FilterBean> getList() {
        return list;
    }

    public void setList(List<FilterBean> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
