/*
 * Pairs a map ukid with a display name, both strings, stored and returned as given. Either one
 * stays null until its setter runs.
 */
package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;

public class JobPointMapBean implements Serializable {

    /**
     * mapUkid : string
     * name : string
     */

    private String mapUkid;
    private String name;

    public String getMapUkid() {
        return mapUkid;
    }

    public void setMapUkid(String mapUkid) {
        this.mapUkid = mapUkid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
