/*
 * Pairs a module code with a value string. Because the value joins several selections with commas,
 * readers split on ',' to recover them: "a,b" gives two entries.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

/**
 * usercenter.planning.saveModules 参数中的一项：模块 code 与所选值（逗号连接）。
 */
public class SaveModulesValue implements Serializable {
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
