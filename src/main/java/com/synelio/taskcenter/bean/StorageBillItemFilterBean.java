package com.synelio.taskcenter.bean;

import java.io.Serializable;

/**
 * A business unit offered in the registration-form filter drawer; code is its id.
 */
public class StorageBillItemFilterBean implements Serializable {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public StorageBillItemFilterBean(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
