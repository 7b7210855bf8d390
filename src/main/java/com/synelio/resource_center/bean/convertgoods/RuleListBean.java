/*
 * Holds a list of transform rules. Each rule has its id, a picture URL, a display name and a
 * regulation type carried as text.
 */
package com.synelio.resource_center.bean.convertgoods;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class RuleListBean implements Serializable {
    /**
     * Null when the reply has no list key. fastjson fills it through setList.
     */
    private ArrayList<RuleListBean.RuleBean> list;

    public ArrayList<RuleListBean.RuleBean> getList() {
        return list;
    }

    public void setList(ArrayList<RuleListBean.RuleBean> list) {
        this.list = list;
    }

    public static class RuleBean implements Serializable {
        /**
         * This is the rule's id, and it is the only identifier each rule carries.
         */
        private String itemTransformUkid;
        private String picUrl;
        private String transformName;
        /**
         * Kept as a String, so any check against known types compares string values.
         */
        private String regulationType;

        public String getItemTransformUkid() {
            return itemTransformUkid;
        }

        public void setItemTransformUkid(String itemTransformUkid) {
            this.itemTransformUkid = itemTransformUkid;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getTransformName() {
            return transformName;
        }

        public void setTransformName(String transformName) {
            this.transformName = transformName;
        }

        public String getRegulationType() {
            return regulationType;
        }

        public void setRegulationType(String regulationType) {
            this.regulationType = regulationType;
        }

    }
}
