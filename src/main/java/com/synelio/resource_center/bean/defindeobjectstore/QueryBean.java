/*
 * Describes one paged search request: a page, a page size, and a params object holding the query
 * text.
 */
package com.synelio.resource_center.bean.defindeobjectstore;

import java.io.Serializable;

/**
 * Paged query sent to the gateway: page, size and the search params.
 */
public class QueryBean implements Serializable {
    /**
     * page and size are long primitives that default to 0 and are always written to the JSON, so
     * an unset size is sent as 0.
     */
    private long page;
    private long size;
    /**
     * When params is null it is left out of the JSON, so the query text is not sent at all.
     */
    private Params params;

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public static class Params implements Serializable {
        private String query;

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

    }
}
