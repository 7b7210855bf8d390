/*
 * Wraps a list of ListBean rows, each an id and value string pair, filled by fastjson from a reply
 * and read back through plain getters.
 */
package com.synelio.resource_center.bean.productiontools;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class SelectBrandBean implements Serializable {
    /**
     * Null when the key is absent, so callers must check before looping or reading its size.
     */
    private ArrayList<SelectBrandBean.ListBean> list;

    public ArrayList<SelectBrandBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<SelectBrandBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String attributeUkid;
        /**
         * The value is kept as text whatever it holds.
         */
        private String attributeValue;

        public String getAttributeUkid() {
            return attributeUkid;
        }

        public void setAttributeUkid(String attributeUkid) {
            this.attributeUkid = attributeUkid;
        }

        public String getAttributeValue() {
            return attributeValue;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }

    }
}
