/*
 * Wraps a push-message result as a single PushMsg, reached through getMsg and setMsg, and the
 * PushMsg holds the message details as plain fields with no logic.
 */
package com.synelio.contract.bean;

/**
 * 推送消息返回结果集
 */

public class PushImportBean {

    /**
     * Null until setMsg is called.
     */
    private PushMsg msg;

    public PushMsg getMsg() {
        return msg;
    }

    public void setMsg(PushMsg msg) {
        this.msg = msg;
    }

    /**
     * An inner class rather than a static one, so each PushMsg needs an enclosing PushImportBean
     * instance, as in outer.new PushMsg().
     */
    public class PushMsg {

        private int pageType;
        private String operationUkid;
        private long businessUnitId;
        private String templateType;
        /**
         * The import count is a String, so it holds the text as stored rather than a number.
         */
        private String pushImportCount;
        private String timeCost;


        /**
         * The getter and setter are named for costTime but read and write the field timeCost.
         */
        public String getCostTime() {
            return timeCost;
        }

        public void setCostTime(String timeCost) {
            this.timeCost = timeCost;
        }

        public int getPageType() {
            return pageType;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        public String getOperationUkid() {
            return operationUkid;
        }

        public void setOperationUkid(String operationUkid) {
            this.operationUkid = operationUkid;
        }

        public long getBusinessUnitId() {
            return businessUnitId;
        }

        public void setBusinessUnitId(long businessUnitId) {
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
