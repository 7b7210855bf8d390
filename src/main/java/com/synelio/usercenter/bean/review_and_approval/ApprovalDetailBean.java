/*
 * Holds the details of one approval: its identifier and content, the name, type and identifier of
 * the item it relates to, and a list of nested ApprovalInfoBean entries. Each entry records one
 * person's status, status type, remark, picture URL and operation time. Neither class parses
 * anything, so times, statuses and types stay exactly the strings that were set. The outer object
 * serializes only if the list it holds is itself serializable, because List as an interface does
 * not promise that.
 */
package com.synelio.usercenter.bean.review_and_approval;

import java.io.Serializable;
import java.util.List;

public class ApprovalDetailBean implements Serializable {

    /**
     * Null until setApprovalInfo is called; the getter hands back this same list reference, so
     * changes made through it show up in this bean.
     */
    private List<ApprovalInfoBean> approvalInfo;
    private String approvalContent;
    private String approvalUkid;
    private String relatedName;
    private String relatedType;
    private String relatedUkid;

    public String getRelatedType() {
        return relatedType;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }

    public String getApprovalContent() {
        return approvalContent;
    }

    public void setApprovalContent(String approvalContent) {
        this.approvalContent = approvalContent;
    }

    public String getApprovalUkid() {
        return approvalUkid;
    }

    public void setApprovalUkid(String approvalUkid) {
        this.approvalUkid = approvalUkid;
    }

    public String getRelatedName() {
        return relatedName;
    }

    public void setRelatedName(String relatedName) {
        this.relatedName = relatedName;
    }

    public String getRelatedUkid() {
        return relatedUkid;
    }

    public void setRelatedUkid(String relatedUkid) {
        this.relatedUkid = relatedUkid;
    }

    public List<ApprovalInfoBean> getApprovalInfo() {
        return approvalInfo;
    }

    public void setApprovalInfo(List<ApprovalInfoBean> approvalInfo) {
        this.approvalInfo = approvalInfo;
    }

    /**
     * Static nested, so it can be created and serialized without an enclosing ApprovalDetailBean;
     * one instance stands for one element of approvalInfo.
     */
    public static class ApprovalInfoBean implements Serializable {

        private String approvalDetailUkid;
        /**
         * approvalStatus and statusType are separate strings with no code linking them, so each
         * must be set on its own.
         */
        private String approvalStatus;
        private String faceUrl;
        private String operationTime;
        private String personName;
        private String remark;
        private String statusType;

        public String getStatusType() {
            return statusType;
        }

        public void setStatusType(String statusType) {
            this.statusType = statusType;
        }

        public String getApprovalDetailUkid() {
            return approvalDetailUkid;
        }

        public void setApprovalDetailUkid(String approvalDetailUkid) {
            this.approvalDetailUkid = approvalDetailUkid;
        }

        public String getApprovalStatus() {
            return approvalStatus;
        }

        public void setApprovalStatus(String approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getOperationTime() {
            return operationTime;
        }

        public void setOperationTime(String operationTime) {
            this.operationTime = operationTime;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
