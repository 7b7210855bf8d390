/*
 * Wraps a list of MapArea entries, each a pair of a map area ukid and a name, both strings. The
 * outer bean only holds the list reference.
 */
package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;
import java.util.List;

public class MapAreaBean implements Serializable {

    private List<MapArea> List;

    /**
     * Returns the stored list itself, so changes made through it show up in this bean. It is null
     * until setList runs.
     */
    public List<MapAreaBean.MapArea> getList() {
        return List;
    }

    public void setList(List<MapAreaBean.MapArea> list) {
        List = list;
    }

    /**
     * Each MapArea stores its two strings exactly as set.
     */
    public static class MapArea implements Serializable {
        /**
         * mapAreaUkid : 1
         * name : 1
         */

        private String mapAreaUkid;
        private String name;

        public String getMapAreaUkid() {
            return mapAreaUkid;
        }

        public void setMapAreaUkid(String mapAreaUkid) {
            this.mapAreaUkid = mapAreaUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
