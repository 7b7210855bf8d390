/*
 * Holds a tally group's progress at two levels: didQty and totalQty for the whole group, and the
 * same pair on each goods entry in list. Each entry also has its own list of attribute values, so
 * the data forms a three-level tree of static Serializable classes.
 */
package com.synelio.warehouse.bean.tally;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of goodsNeaten.goodsInGroup: the goods in a tally group and how many were put on.
 */
public class GoodsInGroupBean implements Serializable {
    /**
     * Both counts are strings. A progress figure such as didQty 3 of totalQty 10 reads as 30
     * percent only after parsing, and a totalQty of 0 must be guarded.
     */
    private String didQty;
    private String totalQty;
    /**
     * Nothing here ties the group counts to the sums of the entries' counts; each is set on its
     * own.
     */
    private List<ListBean> list;

    public String getDidQty() {
        return didQty;
    }

    public void setDidQty(String didQty) {
        this.didQty = didQty;
    }

    public String getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String name;
        private String identifyCode;
        private String didQty;
        private String totalQty;
        /**
         * unitName names the unit the entry's counts are in; it is plain text.
         */
        private String unitName;
        /**
         * Attribute values for this goods entry; the list is null until set and is returned by
         * reference.
         */
        private List<AttributeBean> cmAttributeRelationList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(String identifyCode) {
            this.identifyCode = identifyCode;
        }

        public String getDidQty() {
            return didQty;
        }

        public void setDidQty(String didQty) {
            this.didQty = didQty;
        }

        public String getTotalQty() {
            return totalQty;
        }

        public void setTotalQty(String totalQty) {
            this.totalQty = totalQty;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public List<AttributeBean> getCmAttributeRelationList() {
            return cmAttributeRelationList;
        }

        public void setCmAttributeRelationList(List<AttributeBean> cmAttributeRelationList) {
            this.cmAttributeRelationList = cmAttributeRelationList;
        }

        public static class AttributeBean implements Serializable {
            private String attributeValue;

            public String getAttributeValue() {
                return attributeValue;
            }

            public void setAttributeValue(String attributeValue) {
                this.attributeValue = attributeValue;
            }
        }
    }
}
