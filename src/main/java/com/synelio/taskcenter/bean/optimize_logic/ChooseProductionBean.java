/*
 * Wraps a list of entries for people and tools, each with an id, a name, a count, a unit name, a
 * title and a checked flag that starts false. Every field but checked is a String and stays null
 * until set.
 */
package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;
import java.util.List;

/**
 * People and tools that can make up a job unit.
 */
public class ChooseProductionBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A person or tool of a job unit: count of unitName; title names the unit.
     */
    public static class ListBean implements Serializable {
        private String abstractObjectUkid;
        private String name;
        /**
         * The count is text; a caller needs to parse it before adding or comparing, and "2" plus
         * "3" joins to "23" unless both are parsed to 2 and 3 first.
         */
        private String count;
        private String unitName;
        private String title;
        /** Ticked on the page side. */
        private boolean checked;

        public String getAbstractObjectUkid() {
            return abstractObjectUkid;
        }

        public void setAbstractObjectUkid(String abstractObjectUkid) {
            this.abstractObjectUkid = abstractObjectUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Changes only this entry; no other entry is unticked here.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
