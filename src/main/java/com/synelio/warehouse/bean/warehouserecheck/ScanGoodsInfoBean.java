/*
 * Holds a scan result: a singleCode flag and a list of item entries, each with its own list of
 * name/value attributes. The outer class and both nested classes implement Serializable and every
 * field is a String, boolean or List, so an instance can be written with Java serialization as
 * long as the List objects put into it are themselves serializable, for example ArrayList. The
 * item type matches GoodListInfoBean's item type field for field, plus a qualityCode.
 */
package com.synelio.warehouse.bean.warehouserecheck;

import java.io.Serializable;
import java.util.List;

public class ScanGoodsInfoBean implements Serializable {

    /**
     * A primitive boolean, so it defaults to false rather than null; its getter is isSingleCode,
     * making the bean property name singleCode.
     */
    private boolean singleCode;
    private List<AbstractObjectInfosBean> abstractObjectInfos;

    public boolean isSingleCode() {
        return singleCode;
    }

    public void setSingleCode(boolean singleCode) {
        this.singleCode = singleCode;
    }

    /**
     * Returns the stored List itself; changes made through it show up in this bean, and null is
     * returned until the setter is called.
     */
    public List<AbstractObjectInfosBean> getAbstractObjectInfos() {
        return abstractObjectInfos;
    }

    public void setAbstractObjectInfos(List<AbstractObjectInfosBean> abstractObjectInfos) {
        this.abstractObjectInfos = abstractObjectInfos;
    }

    /**
     * Distinct from GoodListInfoBean.AbstractObjectInfosBean, so lists of one cannot be passed
     * where the other is expected; converting means copying each field.
     */
    public static class AbstractObjectInfosBean implements Serializable {

        private String abstractObjectUkid;
        /**
         * isCompleted is a String rather than a boolean, so any check on it is a string comparison
         * done by the caller.
         */
        private String isCompleted;
        private String mediaUrl;
        private String name;
        private String planNumber;
        private String identifyCode;
        private String unitName;
        private String ownerUkid;
        private String qualityName;
        private String surplusNumber;
        private String unitUkid;
        /**
         * qualityCode sits beside qualityName; the two are set independently, so nothing keeps
         * them consistent.
         */
        private String qualityCode;
        /**
         * Serializing an item also serializes this list and every attribute in it, so the list's
         * runtime type must be serializable too.
         */
        private List<CmAttributeRelationListBean> cmAttributeRelationList;

        public String getQualityCode() {
            return qualityCode;
        }

        public void setQualityCode(String qualityCode) {
            this.qualityCode = qualityCode;
        }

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

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public List<CmAttributeRelationListBean> getCmAttributeRelationList() {
            return cmAttributeRelationList;
        }

        public void setCmAttributeRelationList(List<CmAttributeRelationListBean> cmAttributeRelationList) {
            this.cmAttributeRelationList = cmAttributeRelationList;
        }

        public static class CmAttributeRelationListBean implements Serializable{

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
