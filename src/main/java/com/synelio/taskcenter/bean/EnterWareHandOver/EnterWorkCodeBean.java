/*
 * Holds a card unit and a job point together so they can be passed as one value. Each nested type
 * is a mutable holder in which every field is a String with a matching getter and setter. The
 * outer class only stores a reference to one of each. No method checks or converts anything:
 * values go in through the setters and come back out unchanged, so callers must parse any
 * flag-like or number-like strings such as orderSeq themselves.
 */
package com.synelio.taskcenter.bean.EnterWareHandOver;

import java.io.Serializable;

public class EnterWorkCodeBean implements Serializable{

    /**
     * Both parts start as null and stay null until their setter runs, so code reading getCARD_UNIT
     * or getJOB_POINT must handle a missing part.
     */
    private CARDUNITBean CARD_UNIT;
    private JOBPOINTBean JOB_POINT;

    /**
     * Returns the stored reference itself, not a copy, so changes made through it are seen by
     * everyone holding this object.
     */
    public CARDUNITBean getCARD_UNIT() {
        return CARD_UNIT;
    }

    public void setCARD_UNIT(CARDUNITBean CARD_UNIT) {
        this.CARD_UNIT = CARD_UNIT;
    }

    public JOBPOINTBean getJOB_POINT() {
        return JOB_POINT;
    }

    public void setJOB_POINT(JOBPOINTBean JOB_POINT) {
        this.JOB_POINT = JOB_POINT;
    }

    /**
     * Because the class is static, an instance does not need an outer EnterWorkCodeBean and can be
     * built and filled on its own before being handed to setCARD_UNIT.
     */
    public static class CARDUNITBean {

        private String actionType;
        private String actionUnitDesc;
        private String actionUnitName;
        private String actionUnitType;
        private String actionUnitUkid;
        /**
         * allotOnCreate, isLongTerm, needAuth and needReallot are Strings, not booleans, so each
         * value is whatever text was stored and comparisons must be made on that text.
         */
        private String allotOnCreate;
        private String clientShow;
        private String isLongTerm;
        private String logoUrl;
        private String needAuth;
        private String needReallot;
        /**
         * orderSeq is also text, so sorting by it compares characters and puts "10" before "9"
         * unless the caller parses it as a number first.
         */
        private String orderSeq;

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getActionUnitDesc() {
            return actionUnitDesc;
        }

        public void setActionUnitDesc(String actionUnitDesc) {
            this.actionUnitDesc = actionUnitDesc;
        }

        public String getActionUnitName() {
            return actionUnitName;
        }

        public void setActionUnitName(String actionUnitName) {
            this.actionUnitName = actionUnitName;
        }

        public String getActionUnitType() {
            return actionUnitType;
        }

        public void setActionUnitType(String actionUnitType) {
            this.actionUnitType = actionUnitType;
        }

        public String getActionUnitUkid() {
            return actionUnitUkid;
        }

        public void setActionUnitUkid(String actionUnitUkid) {
            this.actionUnitUkid = actionUnitUkid;
        }

        public String getAllotOnCreate() {
            return allotOnCreate;
        }

        public void setAllotOnCreate(String allotOnCreate) {
            this.allotOnCreate = allotOnCreate;
        }

        public String getClientShow() {
            return clientShow;
        }

        public void setClientShow(String clientShow) {
            this.clientShow = clientShow;
        }

        public String getIsLongTerm() {
            return isLongTerm;
        }

        public void setIsLongTerm(String isLongTerm) {
            this.isLongTerm = isLongTerm;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getNeedAuth() {
            return needAuth;
        }

        public void setNeedAuth(String needAuth) {
            this.needAuth = needAuth;
        }

        public String getNeedReallot() {
            return needReallot;
        }

        public void setNeedReallot(String needReallot) {
            this.needReallot = needReallot;
        }

        public String getOrderSeq() {
            return orderSeq;
        }

        public void setOrderSeq(String orderSeq) {
            this.orderSeq = orderSeq;
        }
    }

    /**
     * This class is also static and standalone; like CARDUNITBean, its fields default to null and
     * are never validated.
     */
    public static class JOBPOINTBean {

        /**
         * allowMoreScan is kept as text like the flags above, and this class neither defines nor
         * checks its values.
         */
        private String allowMoreScan;
        private String businessUnitId;
        private String jbTypeId;
        private String jobPointName;
        private String jobPointUkid;
        private String operationUkid;
        private String parentJobPointUkid;
        private String stockUkid;

        public String getAllowMoreScan() {
            return allowMoreScan;
        }

        public void setAllowMoreScan(String allowMoreScan) {
            this.allowMoreScan = allowMoreScan;
        }

        public String getBusinessUnitId() {
            return businessUnitId;
        }

        public void setBusinessUnitId(String businessUnitId) {
            this.businessUnitId = businessUnitId;
        }

        public String getJbTypeId() {
            return jbTypeId;
        }

        public void setJbTypeId(String jbTypeId) {
            this.jbTypeId = jbTypeId;
        }

        public String getJobPointName() {
            return jobPointName;
        }

        public void setJobPointName(String jobPointName) {
            this.jobPointName = jobPointName;
        }

        public String getJobPointUkid() {
            return jobPointUkid;
        }

        public void setJobPointUkid(String jobPointUkid) {
            this.jobPointUkid = jobPointUkid;
        }

        public String getOperationUkid() {
            return operationUkid;
        }

        public void setOperationUkid(String operationUkid) {
            this.operationUkid = operationUkid;
        }

        public String getParentJobPointUkid() {
            return parentJobPointUkid;
        }

        public void setParentJobPointUkid(String parentJobPointUkid) {
            this.parentJobPointUkid = parentJobPointUkid;
        }

        public String getStockUkid() {
            return stockUkid;
        }

        public void setStockUkid(String stockUkid) {
            this.stockUkid = stockUkid;
        }
    }
}
