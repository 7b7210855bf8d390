/*
 * Carries two int paging values with plain accessors; unset fields default to 0, and nothing here
 * checks that either value is in range.
 */
package com.synelio.taskcenter.bean.job_point.conn_remove_product;

import java.io.Serializable;

/**
 * Paging sent as "baseQuery".
 */
public class BaseQueryBean implements Serializable {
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
