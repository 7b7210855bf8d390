/*
 * Holds one page of units, a count and a list of UnitDetailsBean, filled by fastjson through
 * setters. Each unit has an owner, a name, an id and a check flag.
 */
package com.synelio.resource_center.bean.goods;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class SelectUnitResponseBean implements Serializable {
    private int total;
    private ArrayList<SelectUnitResponseBean.UnitDetailsBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the held list itself, so setting check on an entry taken from it changes this bean's
     * data.
     */
    public ArrayList<SelectUnitResponseBean.UnitDetailsBean> getList() {
        return list;
    }

    public void setList(ArrayList<SelectUnitResponseBean.UnitDetailsBean> list) {
        this.list = list;
    }

    public static class UnitDetailsBean implements Serializable {
        private String ownerUkid;
        private String unitName;
        private String unitUkid;
        /**
         * Defaults to false when the reply omits it; fastjson maps it to the key check through
         * isCheck and setCheck.
         */
        private boolean check;

        public String getOwnerUkid() {
            return ownerUkid;
        }

        public void setOwnerUkid(String ownerUkid) {
            this.ownerUkid = ownerUkid;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

    }
}
