package com.synelio.taskcenter.bean;

import java.io.Serializable;

/**
 * The baseQuery of jbJobPointService.getServiceObjectByJobPointUkid; page and size go out as text.
 */
public class ChooseOwnerBean implements Serializable {
    private String page;
    private String size;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
