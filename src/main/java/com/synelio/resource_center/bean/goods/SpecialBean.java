package com.synelio.resource_center.bean.goods;

import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class SpecialBean implements Serializable {
    private String valueAlias;
    private String value;

    public String getValueAlias() {
        return valueAlias;
    }

    public void setValueAlias(String valueAlias) {
        this.valueAlias = valueAlias;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
