/*
 * Serializable holder around a raw HashMap. The map is stored and returned by reference, not
 * copied.
 */
package com.synelio.contract.core;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 把自定义导入条件的 map 放进 Bundle 用的包装。
 */
public class CustomOrdersMapBean implements Serializable {
    private HashMap map;

    public CustomOrdersMapBean(HashMap map) {
        this.map = map;
    }

    public HashMap getMap() {
        return map;
    }

    public void setMap(HashMap map) {
        this.map = map;
    }
}
