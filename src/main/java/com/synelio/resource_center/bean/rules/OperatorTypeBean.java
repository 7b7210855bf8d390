package com.synelio.resource_center.bean.rules;

import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class OperatorTypeBean implements Serializable {
    private String code;
    private String name;
    private String maxTaskNum;
    private boolean select;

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

    public String getMaxTaskNum() {
        return maxTaskNum;
    }

    public void setMaxTaskNum(String maxTaskNum) {
        this.maxTaskNum = maxTaskNum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
