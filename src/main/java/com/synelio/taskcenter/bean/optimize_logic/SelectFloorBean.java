/*
 * Stores a floor entry as a name and a map ukid, both strings. It has the same fields as
 * JobPointMapBean but is a separate type, so values must be copied field by field.
 */
package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;

public class SelectFloorBean implements Serializable {
    private String name;
    private String mapUkid;

    public void setMapUkid(String mapUkid) {
        this.mapUkid = mapUkid;
    }

    public String getMapUkid() {
        return mapUkid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
