package com.synelio.common.eventbus_event;

import java.util.HashMap;

/**
 * Custom import-order conditions; key tells which screen sent them.
 */
public class ImportOrdersEvent {
    private HashMap map;
    private String key;

    public ImportOrdersEvent(HashMap map, String key) {
        this.map = map;
        this.key = key;
    }

    public HashMap getMap() {
        return map;
    }

    public String getKey() {
        return key;
    }
}
