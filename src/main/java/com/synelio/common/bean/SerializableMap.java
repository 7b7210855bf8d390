package com.synelio.common.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Wraps a request parameter map so it can travel in a Bundle.
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
