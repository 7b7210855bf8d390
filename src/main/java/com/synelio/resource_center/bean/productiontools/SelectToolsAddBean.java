/*
 * Holds a list of ListBean rows that fastjson fills, each with an id, a category code, a name and
 * an integer quantity; nothing here checks or sums the quantities.
 */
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
        /**
         * A String id, so it passes to SaveItemBean.setAbstractObjectUkid without conversion.
         */
        private String abstractObjectUkid;
        private String metaCategoryCode;
        /**
         * Primitive int: a missing key reads as 0, which cannot be told apart from a real zero,
         * and negative numbers are kept as given.
         */
        private int quantity;
        private String name;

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

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
