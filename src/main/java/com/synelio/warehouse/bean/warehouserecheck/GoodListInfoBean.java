/*
 * Models a goods list: a unit name, kindNumber and totalNumber, and a list of item entries, each
 * owning its own list of name/value attribute pairs, with every value held as a String. Data nests
 * top-down: the outer bean holds the item list and each item holds its attribute list. Unlike the
 * similar types in ScanGoodsInfoBean, none of these classes implements Serializable, so passing an
 * instance to Java serialization fails.
 */
package com.synelio.warehouse.bean.warehouserecheck;

import java.util.List;

public class GoodListInfoBean {

    private String commonUnitName;
    /**
     * kindNumber and totalNumber are Strings, so a count such as "12" must be parsed by the
     * caller, and a null or non-numeric value is not caught here.
     */
    private String kindNumber;
    private String totalNumber;
    private List<AbstractObjectInfosBean> abstractObjectInfos;

    public String getCommonUnitName() {
        return commonUnitName;
    }

    public void setCommonUnitName(String commonUnitName) {
        this.commonUnitName = commonUnitName;
    }

    public String getKindNumber() {
        return kindNumber;
    }

    public void setKindNumber(String kindNumber) {
        this.kindNumber = kindNumber;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    /**
     * Returns the same List reference the setter stored, not a copy, so adding or removing entries
     * through the returned list changes this bean; it is null until set.
     */
    public List<AbstractObjectInfosBean> getAbstractObjectInfos() {
        return abstractObjectInfos;
    }

    public void setAbstractObjectInfos(List<AbstractObjectInfosBean> abstractObjectInfos) {
        this.abstractObjectInfos = abstractObjectInfos;
    }

    /**
     * A separate type from ScanGoodsInfoBean.AbstractObjectInfosBean despite the same simple name
     * and nearly the same fields (this one lacks qualityCode), so an instance of one cannot be
     * assigned to the other without copying field by field.
     */
    public static class AbstractObjectInfosBean {

        private String abstractObjectUkid;
        /**
         * isCompleted is a String, not a boolean, and its accessor is getIsCompleted, so under
         * JavaBeans naming the property is called isCompleted.
         */
        private String isCompleted;
        private String mediaUrl;
        private String name;
        /**
         * planNumber and surplusNumber are kept as text, so comparing them as quantities requires
         * parsing them first.
         */
        private String planNumber;
        private String identifyCode;
        private String unitName;
        private String ownerUkid;
        private String qualityName;
        private String surplusNumber;
        private String unitUkid;
        private List<CmAttributeRelationListBean> cmAttributeRelationList;

        public String getAbstractObjectUkid() {
            return abstractObjectUkid;
        }

        public void setAbstractObjectUkid(String abstractObjectUkid) {
            this.abstractObjectUkid = abstractObjectUkid;
        }

        public String getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(String identifyCode) {
            this.identifyCode = identifyCode;
        }

        public String getIsCompleted() {
            return isCompleted;
        }

        public void setIsCompleted(String isCompleted) {
            this.isCompleted = isCompleted;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOwnerUkid() {
            return ownerUkid;
        }

        public void setOwnerUkid(String ownerUkid) {
            this.ownerUkid = ownerUkid;
        }

        public String getPlanNumber() {
            return planNumber;
        }

        public void setPlanNumber(String planNumber) {
            this.planNumber = planNumber;
        }

        public String getQualityName() {
            return qualityName;
        }

        public void setQualityName(String qualityName) {
            this.qualityName = qualityName;
        }

        public String getSurplusNumber() {
            return surplusNumber;
        }

        public void setSurplusNumber(String surplusNumber) {
            this.surplusNumber = surplusNumber;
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

        public List<CmAttributeRelationListBean> getCmAttributeRelationList() {
            return cmAttributeRelationList;
        }

        public void setCmAttributeRelationList(List<CmAttributeRelationListBean> cmAttributeRelationList) {
            this.cmAttributeRelationList = cmAttributeRelationList;
        }

        /**
         * Each entry is a single name/value pair; nothing stops duplicate attributeName values
         * within one item's list, and their order is whatever the list holds.
         */
        public static class CmAttributeRelationListBean {

            private String attributeName;
            private String attributeValue;

            public String getAttributeName() {
                return attributeName;
            }

            public void setAttributeName(String attributeName) {
                this.attributeName = attributeName;
            }

            public String getAttributeValue() {
                return attributeValue;
            }

            public void setAttributeValue(String attributeValue) {
                this.attributeValue = attributeValue;
            }
        }
    }
}
