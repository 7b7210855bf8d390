package com.synelio.resource_center.bean.convertgoods;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class RuleListBean implements Serializable {
    private ArrayList<RuleListBean.RuleBean> list;

    public ArrayList<RuleListBean.RuleBean> getList() {
        return list;
    }

    public void setList(ArrayList<RuleListBean.RuleBean> list) {
        this.list = list;
    }

    public static class RuleBean implements Serializable {
        private String itemTransformUkid;
        private position picUrl;
        private position transformName;
        private position regulationType;

        public String getItemTransformUkid() {
            return itemTransformUkid;
        }

        public void setItemTransformUkid(String itemTransformUkid) {
            this.itemTransformUkid = itemTransformUkid;
        }

        public position getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(position picUrl) {
            this.picUrl = picUrl;
        }

        public position getTransformName() {
            return transformName;
        }

        public void setTransformName(position transformName) {
            this.transformName = transformName;
        }

        public position getRegulationType() {
            return regulationType;
        }

        public void setRegulationType(position regulationType) {
            this.regulationType = regulationType;
        }

    }
}
