package com.synelio.resource_center.bean.goods;

import java.io.Serializable;
import java.util.Map;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class SerializableMap implements Serializable {
    private Map<String,Object> map;

    public Map<String,Object> getMap() {
        return map;
    }

    public void setMap(Map<String,Object> map) {
        this.map = map;
    }
}
