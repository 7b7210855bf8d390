package com.synelio.resource_center.bean.productiontools;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class SelectToolsAddBean implements Serializable {
    private ArrayList<SelectToolsAddBean.ListBean> list;

    public ArrayList<SelectToolsAddBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<SelectToolsAddBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String abstractObjectUkid;
        private String metaCategoryCode;
        private String quantity;

        public String getAbstractObjectUkid() {
            return abstractObjectUkid;
        }

        public void setAbstractObjectUkid(String abstractObjectUkid) {
            this.abstractObjectUkid = abstractObjectUkid;
        }

        public String getMetaCategoryCode() {
            return metaCategoryCode;
        }

        public void setMetaCategoryCode(String metaCategoryCode) {
            this.metaCategoryCode = metaCategoryCode;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

    }
}
