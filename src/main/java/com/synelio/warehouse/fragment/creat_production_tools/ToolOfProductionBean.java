/*
 * Holds a production tool category as a long categoryUkid and a name, with plain getters and
 * setters; it implements Serializable like the result bean.
 */
package com.synelio.warehouse.fragment.creat_production_tools;

import java.io.Serializable;

public class ToolOfProductionBean implements Serializable {
    private long categoryUkid;
    private String name;

    public void setCategoryUkid(long categoryUkid) {
        this.categoryUkid = categoryUkid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCategoryUkid() {
        return categoryUkid;
    }

    public String getName() {
        return name;
    }
}
