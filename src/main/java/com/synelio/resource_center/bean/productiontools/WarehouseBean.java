/*
 * Wraps a list of ListBean rows, each a name and id string pair, as fastjson parses them from a
 * reply.
 */
package com.synelio.resource_center.bean.productiontools;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class WarehouseBean implements Serializable {
    /**
     * Null when the reply has no list key.
     */
    private ArrayList<WarehouseBean.ListBean> list;

    public ArrayList<WarehouseBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<WarehouseBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String name;
        /**
         * A String, the same type as SaveItemBean's abstractObjectUkid and stockId, so either can
         * be set from it with no conversion.
         */
        private String abstractObjectUkid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAbstractObjectUkid() {
            return abstractObjectUkid;
        }

        public void setAbstractObjectUkid(String abstractObjectUkid) {
            this.abstractObjectUkid = abstractObjectUkid;
        }

    }
}
