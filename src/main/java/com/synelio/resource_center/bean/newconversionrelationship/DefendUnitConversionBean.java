package com.synelio.resource_center.bean.newconversionrelationship;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class DefendUnitConversionBean implements Serializable {
    private ArrayList<DefendUnitConversionBean.ListBean> list;
    private int total;

    public ArrayList<DefendUnitConversionBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<DefendUnitConversionBean.ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListBean implements Serializable {
        private String unitGroupUkid;
        private String unitGroupName;
        private String basicUnitName;
        private String basicUnitUkid;
        private List cmUnitConversionRelations;

        public String getUnitGroupUkid() {
            return unitGroupUkid;
        }

        public void setUnitGroupUkid(String unitGroupUkid) {
            this.unitGroupUkid = unitGroupUkid;
        }

        public String getUnitGroupName() {
            return unitGroupName;
        }

        public void setUnitGroupName(String unitGroupName) {
            this.unitGroupName = unitGroupName;
        }

        public String getBasicUnitName() {
            return basicUnitName;
        }

        public void setBasicUnitName(String basicUnitName) {
            this.basicUnitName = basicUnitName;
        }

        public String getBasicUnitUkid() {
            return basicUnitUkid;
        }

        public void setBasicUnitUkid(String basicUnitUkid) {
            this.basicUnitUkid = basicUnitUkid;
        }

        public List getCmUnitConversionRelations() {
            return cmUnitConversionRelations;
        }

        public void setCmUnitConversionRelations(List cmUnitConversionRelations) {
            this.cmUnitConversionRelations = cmUnitConversionRelations;
        }

        public static class CmUnitConversionRelationsBean implements Serializable {
        }

    }
}
