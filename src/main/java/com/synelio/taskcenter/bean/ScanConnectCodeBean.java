/*
 * Represents a payload made of two nested parts, CARD_UNIT and JOB_POINT, each a plain bean of
 * String fields with getters and setters and no logic. Neither the outer class nor its nested
 * classes implements Serializable or Parcelable. Callers read the two parts independently, and
 * either part is null until its setter is called, so both need a null check before their fields
 * are read.
 */
package com.synelio.taskcenter.bean;

public class ScanConnectCodeBean {


    /**
     * CARD_UNIT : {"isLongTerm":"1","allotOnCreate":"0","actionUnitDesc":"纸质单据扫描","needReallot":"0","actionUnitName":"扫描商品","orderSeq":"6","actionUnitType":"1","actionType":"3","clientShow":"0","actionUnitUkid":"8A8080B06A6DDF5C016A7793FAD200B1","needAuth":"0"}
     * JOB_POINT : {"allowMoreScan":"1","jbTypeId":"5","jobPointName":"入库拣货优化","jobPointUkid":"4","businessUnitId":"1","stockUkid":"22","operationUkid":"","parentJobPointUkid":"0"}
     */

    private CardUnitBean CARD_UNIT;
    /**
     * The fields use upper-case names that match the keys CARD_UNIT and JOB_POINT in the sample
     * above, and the accessors keep that spelling, so getCARD_UNIT and getJOB_POINT are the names
     * to call; renaming the fields would break that match.
     */
    private JobPointBean JOB_POINT;

    public CardUnitBean getCARD_UNIT() {
        return CARD_UNIT;
    }

    public void setCARD_UNIT(CardUnitBean CARD_UNIT) {
        this.CARD_UNIT = CARD_UNIT;
    }

    public JobPointBean getJOB_POINT() {
        return JOB_POINT;
    }

    public void setJOB_POINT(JobPointBean JOB_POINT) {
        this.JOB_POINT = JOB_POINT;
    }

    /**
     * Describes an action unit. Every field is a String, including flag-like values such as
     * isLongTerm, allotOnCreate, needReallot, clientShow and needAuth, which hold "0" or "1" in
     * the sample; test them as strings, for example "1".equals(getNeedAuth()), which is also false
     * on null, rather than as booleans or ints.
     */
    public static class CardUnitBean {
        /**
         * isLongTerm : 1
         * allotOnCreate : 0
         * actionUnitDesc : 纸质单据扫描
         * needReallot : 0
         * actionUnitName : 扫描商品
         * orderSeq : 6
         * actionUnitType : 1
         * actionType : 3
         * clientShow : 0
         * actionUnitUkid : 8A8080B06A6DDF5C016A7793FAD200B1
         * needAuth : 0
         */

        private String isLongTerm;
        private String allotOnCreate;
        private String actionUnitDesc;
        private String needReallot;
        private String actionUnitName;
        /**
         * orderSeq is text ("6" in the sample), so ordering units by it as strings would put "10"
         * before "6"; parse it with Integer.parseInt before sorting.
         */
        private String orderSeq;
        private String actionUnitType;
        /**
         * logoUrl is absent from the sample and stays null unless setLogoUrl is called.
         */
        private String logoUrl;
        private String actionType;
        private String clientShow;
        /**
         * The sample actionUnitUkid contains letters, so this id cannot be parsed as a number and
         * must stay a String.
         */
        private String actionUnitUkid;
        private String needAuth;

        public String getIsLongTerm() {
            return isLongTerm;
        }

        public void setIsLongTerm(String isLongTerm) {
            this.isLongTerm = isLongTerm;
        }

        public String getAllotOnCreate() {
            return allotOnCreate;
        }

        public void setAllotOnCreate(String allotOnCreate) {
            this.allotOnCreate = allotOnCreate;
        }

        public String getActionUnitDesc() {
            return actionUnitDesc;
        }

        public void setActionUnitDesc(String actionUnitDesc) {
            this.actionUnitDesc = actionUnitDesc;
        }

        public String getNeedReallot() {
            return needReallot;
        }

        public void setNeedReallot(String needReallot) {
            this.needReallot = needReallot;
        }

        public String getActionUnitName() {
            return actionUnitName;
        }

        public void setActionUnitName(String actionUnitName) {
            this.actionUnitName = actionUnitName;
        }

        public String getOrderSeq() {
            return orderSeq;
        }

        public void setOrderSeq(String orderSeq) {
            this.orderSeq = orderSeq;
        }

        public String getActionUnitType() {
            return actionUnitType;
        }

        public void setActionUnitType(String actionUnitType) {
            this.actionUnitType = actionUnitType;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getClientShow() {
            return clientShow;
        }

        public void setClientShow(String clientShow) {
            this.clientShow = clientShow;
        }

        public String getActionUnitUkid() {
            return actionUnitUkid;
        }

        public void setActionUnitUkid(String actionUnitUkid) {
            this.actionUnitUkid = actionUnitUkid;
        }

        public String getNeedAuth() {
            return needAuth;
        }

        public void setNeedAuth(String needAuth) {
            this.needAuth = needAuth;
        }
    }

    /**
     * Describes a job point. Every id, including jobPointUkid, parentJobPointUkid, stockUkid and
     * businessUnitId, is a String, and each field stays null until set, so a check for an absent
     * id has to cover null as well as whatever text value callers treat as empty.
     */
    public static class JobPointBean {
        /**
         * allowMoreScan : 1
         * jbTypeId : 5
         * jobPointName : 入库拣货优化
         * jobPointUkid : 4
         * businessUnitId : 1
         * stockUkid : 22
         * operationUkid :
         * parentJobPointUkid : 0
         */

        private String allowMoreScan;
        private String jbTypeId;
        private String jobPointName;
        private String jobPointUkid;
        private String businessUnitId;
        private String stockUkid;
        /**
         * operationUkid is a String here, while MobileToPcBean keeps an operationUkid as a long;
         * moving a value between them needs Long.parseLong, which throws NumberFormatException on
         * null or non-numeric text.
         */
        private String operationUkid;
        private String parentJobPointUkid;

        public String getAllowMoreScan() {
            return allowMoreScan;
        }

        public void setAllowMoreScan(String allowMoreScan) {
            this.allowMoreScan = allowMoreScan;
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

        public String getBusinessUnitId() {
            return businessUnitId;
        }

        public void setBusinessUnitId(String businessUnitId) {
            this.businessUnitId = businessUnitId;
        }

        public String getStockUkid() {
            return stockUkid;
        }

        public void setStockUkid(String stockUkid) {
            this.stockUkid = stockUkid;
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
    }
}
