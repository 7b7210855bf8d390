package com.synelio.resource_center.bean.binding_location_code;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class SelectBindWarehouseBean implements Serializable {
    private int total;
    private ArrayList<SelectBindWarehouseBean.ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<SelectBindWarehouseBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<SelectBindWarehouseBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String abstractObjectUkid;
        private String name;

        public String getAbstractObjectUkid() {
            return abstractObjectUkid;
        }

        public void setAbstractObjectUkid(String abstractObjectUkid) {
            this.abstractObjectUkid = abstractObjectUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
