package com.synelio.common.bean.finishcode;

import java.io.Serializable;

/**
 * A finish code (code such as "MARK" or "CONFIRM") and its shown name.
 */
public class FinishCodeBean implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
