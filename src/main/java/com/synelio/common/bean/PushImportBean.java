/*
 * Holds one push-import message as a mutable carrier: PushImportBean only wraps a single PushMsg,
 * and PushMsg keeps every message field as a plain string behind getters and setters that do no
 * checks or conversion.
 */
package com.synelio.common.bean;

public class PushImportBean {
    private PushMsg msg;

    public PushMsg getMsg() {
        return msg;
    }

    public void setMsg(PushMsg msg) {
        this.msg = msg;
    }

    /**
     * Non-static inner class, so a PushMsg can only be created through an enclosing PushImportBean
     * instance, for example outer.new PushMsg().
     */
    public class PushMsg {
        /**
         * pageType :
         * operationUkid :
         * businessUnitId :
         * templateType :
         * pushImportCount :
         */

        private String pageType;
        private String operationUkid;
        private String businessUnitId;
        private String templateType;
        /**
         * Kept as a String like every other field here, so turning the count into a number is left
         * to the caller and nothing checks its format.
         */
        private String pushImportCount;

        /**
         * Reached through getCostTime and setCostTime, so the accessor property name is costTime
         * while the field is timeCost; mapping by accessors and mapping by fields see different
         * names.
         */
        private String timeCost;

        public String getCostTime() {
            return timeCost;
        }

        public void setCostTime(String costTime) {
            this.timeCost = costTime;
        }

        public String getPageType() {
            return pageType;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public String getOperationUkid() {
            return operationUkid;
        }

        public void setOperationUkid(String operationUkid) {
            this.operationUkid = operationUkid;
        }

        public String getBusinessUnitId() {
            return businessUnitId;
        }

        public void setBusinessUnitId(String businessUnitId) {
            this.businessUnitId = businessUnitId;
        }

        public String getTemplateType() {
            return templateType;
        }

        public void setTemplateType(String templateType) {
            this.templateType = templateType;
        }

        public String getPushImportCount() {
            return pushImportCount;
        }

        public void setPushImportCount(String pushImportCount) {
            this.pushImportCount = pushImportCount;
        }

    }
}
