/*
 * Wraps a list of conversion rules, each with an id, a name, the owner it belongs to and a checked
 * flag that starts false.
 */
package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;
import java.util.List;

/**
 * One page of conversion rules (itemTransform.queryItemToItemByOwners).
 */
public class ChooseConversionBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String itemTransformUkid;
        private String transformName;
        /**
         * With rules for several owners in one list, this field tells which owner each rule came
         * from, so filtering by owner means comparing it entry by entry.
         */
        private String ownerUkid;
        /** Ticked on the page side. */
        private boolean checked;

        public String getItemTransformUkid() {
            return itemTransformUkid;
        }

        public void setItemTransformUkid(String itemTransformUkid) {
            this.itemTransformUkid = itemTransformUkid;
        }

        public String getTransformName() {
            return transformName;
        }

        public void setTransformName(String transformName) {
            this.transformName = transformName;
        }

        public String getOwnerUkid() {
            return ownerUkid;
        }

        public void setOwnerUkid(String ownerUkid) {
            this.ownerUkid = ownerUkid;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Affects only this entry; nothing here keeps the other entries in step.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
