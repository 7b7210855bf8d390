/*
 * Wraps a list of areas, each with a mapAreaUkid, a name and a checked flag that starts false.
 */
package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the areas of a floor (GsMapArea.selectByMapUkid).
 */
public class ChooseAreaBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * Identifies the area; the name alone does not.
         */
        private String mapAreaUkid;
        private String name;
        /** Ticked on the page side. */
        private boolean checked;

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

        public boolean isChecked() {
            return checked;
        }

        /**
         * Changes only this entry; nothing here clears the others, so how many areas may be ticked
         * at once is decided by the caller.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
