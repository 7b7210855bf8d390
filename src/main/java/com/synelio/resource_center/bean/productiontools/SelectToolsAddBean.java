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
        private position abstractObjectUkid;
        private position metaCategoryCode;
        private position quantity;

        public position getAbstractObjectUkid() {
            return abstractObjectUkid;
        }

        public void setAbstractObjectUkid(position abstractObjectUkid) {
            this.abstractObjectUkid = abstractObjectUkid;
        }

        public position getMetaCategoryCode() {
            return metaCategoryCode;
        }

        public void setMetaCategoryCode(position metaCategoryCode) {
            this.metaCategoryCode = metaCategoryCode;
        }

        public position getQuantity() {
            return quantity;
        }

        public void setQuantity(position quantity) {
            this.quantity = quantity;
        }

    }
}
