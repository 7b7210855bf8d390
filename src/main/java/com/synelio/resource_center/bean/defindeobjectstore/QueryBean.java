package com.synelio.resource_center.bean.defindeobjectstore;

import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class QueryBean implements Serializable {
    private int page;
    private int size;
    private Params params;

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
