/*
 * Holds two int paging values, page and size, behind plain getters and setters; both start at 0,
 * and no setter checks its argument.
 */
package com.synelio.taskcenter.bean;

import java.io.Serializable;

/**
 * Paging sent as "query"; size -1 asks for everything.
 */
public class QueryWareBean implements Serializable {
    private int page;
    private int size;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
