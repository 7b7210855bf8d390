/*
 * Pairs a code string with a module string. Both stay null until set, and no equality of its own
 * is defined.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

public class SourceListBean implements Serializable {
    private String code;
    private String module;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
