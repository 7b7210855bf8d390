/*
 * Holds a list of ListBean rows parsed by fastjson; each row pairs an id string and a name string
 * with a selected flag that callers can set and read, so one list can both carry the reply and
 * record a choice.
 */
package com.synelio.resource_center.bean.powersign;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class AddPowerBean implements Serializable {
    private ArrayList<AddPowerBean.ListBean> list;

    public ArrayList<AddPowerBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<AddPowerBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * Fastjson maps this through isSelected and setSelected as the property selected; when the
         * key is absent it stays false.
         */
        private boolean selected;
        private String relaContentId;
        private String relaContentName;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getRelaContentId() {
            return relaContentId;
        }

        public void setRelaContentId(String relaContentId) {
            this.relaContentId = relaContentId;
        }

        public String getRelaContentName() {
            return relaContentName;
        }

        public void setRelaContentName(String relaContentName) {
            this.relaContentName = relaContentName;
        }

    }
}
