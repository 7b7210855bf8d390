/*
 * Serializable page of approval records. The only top-level field is the list, with no total, so
 * this bean cannot tell how many records exist overall. Each record keeps statusType, a code
 * compared as a string, together with approvalStatus as ready-made text.
 */
package com.synelio.usercenter.bean.review_and_approval;

import java.io.Serializable;
import java.util.List;

/**
 * A page of approval records. statusType: "0" in progress, "10" approved, "20" rejected,
 * "30" waiting; approvalStatus is the text to show.
 */
public class ApprovalRecordBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String operationUkid;
        private String relatedName;
        /**
         * Kept as the string the server sent; no date parsing happens here.
         */
        private String operationTime;
        private String approvalStatus;
        /**
         * A string code, so compare it with "10", not the number 10. A null or unknown value
         * matches none of the four listed codes.
         */
        private String statusType;

        public String getOperationUkid() {
            return operationUkid;
        }

        public void setOperationUkid(String operationUkid) {
            this.operationUkid = operationUkid;
        }

        public String getRelatedName() {
            return relatedName;
        }

        public void setRelatedName(String relatedName) {
            this.relatedName = relatedName;
        }

        public String getOperationTime() {
            return operationTime;
        }

        public void setOperationTime(String operationTime) {
            this.operationTime = operationTime;
        }

        public String getApprovalStatus() {
            return approvalStatus;
        }

        public void setApprovalStatus(String approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public String getStatusType() {
            return statusType;
        }

        public void setStatusType(String statusType) {
            this.statusType = statusType;
        }
    }
}
