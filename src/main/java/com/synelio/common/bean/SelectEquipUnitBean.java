/*
 * One page of production tool units. It pairs an int total with the list of this page's units,
 * each having an id, a name and a check flag for the picked one.
 */
package com.synelio.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of units for production tools.
 */
public class SelectEquipUnitBean implements Serializable {
    private int total;
    private List<UnitDetailsBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<UnitDetailsBean> getList() {
        return list;
    }

    public void setList(List<UnitDetailsBean> list) {
        this.list = list;
    }

    /**
     * One unit; check marks the picked one.
     */
    public static class UnitDetailsBean implements Serializable {
        private String unitUkid;
        private String unitName;
        /**
         * Defaults to false, and each unit holds its own flag, so keeping only one unit checked is
         * left to the code that sets it.
         */
        private boolean check;

        public String getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
