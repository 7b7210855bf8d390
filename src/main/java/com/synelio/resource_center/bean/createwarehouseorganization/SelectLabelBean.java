/*
 * Holds a list of labels. Each has an id, a name and a selected flag that a picker can toggle.
 */
package com.synelio.resource_center.bean.createwarehouseorganization;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class SelectLabelBean implements Serializable {
    /**
     * Null when the reply has no list key.
     */
    private ArrayList<SelectLabelBean.ListBean> list;

    public ArrayList<SelectLabelBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<SelectLabelBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * False unless the reply sets it. The flag lives on the shared item object, so toggling it
         * changes that entry for every holder of the list.
         */
        private boolean selected;
        private String labelName;
        private String labelUkid;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getLabelUkid() {
            return labelUkid;
        }

        public void setLabelUkid(String labelUkid) {
            this.labelUkid = labelUkid;
        }

    }
}
