package com.synelio.resource_center.bean.goods;

import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class SpecialBean implements Serializable {
    private i valueAlias;
    private position value;

    public i getValueAlias() {
        return valueAlias;
    }

    public void setValueAlias(i valueAlias) {
        this.valueAlias = valueAlias;
    }

    public position getValue() {
        return value;
    }

    public void setValue(position value) {
        this.value = value;
    }

    public static class i implements Serializable {
    }

    public static class position implements Serializable {
    }
}
