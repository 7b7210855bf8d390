/*
 * Models an approval record as two lists of originate entries, one under originateInfo and one
 * under hisOriginateInfo. Each entry carries a status, an originate time and a list of per-person
 * approval entries with name, faceUrl, operation time and remark. Only plain getters and setters
 * exist, so no ordering, counting or status logic lives here. Every object and list field starts
 * as null until set. Setters store the caller's reference itself, so later changes to a passed-in
 * list show through the getter.
 */
package com.synelio.contract.bean.documents;

import java.util.ArrayList;
import java.util.List;

public class ApprovalOpinionBean {

    public ArrayList<OriginateInfoBean> getOriginateInfo() {
        return originateInfo;
    }

    public void setOriginateInfo(ArrayList<OriginateInfoBean> originateInfo) {
        this.originateInfo = originateInfo;
    }

    /**
     * Declared after its accessors; like hisOriginateInfo it uses the concrete ArrayList type, so
     * setters accept only an ArrayList, not any List.
     */
    private ArrayList<OriginateInfoBean> originateInfo;

    public ArrayList<OriginateInfoBean> getHisOriginateInfo() {
        return hisOriginateInfo;
    }

    public void setHisOriginateInfo(ArrayList<OriginateInfoBean> hisOriginateInfo) {
        this.hisOriginateInfo = hisOriginateInfo;
    }

    /**
     * Typed with OriginateInfoBean, the same as originateInfo, so both lists share one shape,
     * including statusType at each level.
     */
    private ArrayList<OriginateInfoBean> hisOriginateInfo;

    public static class OriginateInfoBean {
        /**
         * statusType is an int that reads as 0 when never set, while approvalStatus is text; the
         * two are set independently and nothing here keeps them consistent.
         */
        private int statusType;
        private String approvalStatus;
        private String originateTime;
        /**
         * Starts as null, so callers must check for null as well as for an empty list; entries
         * keep whatever order the setter's list has.
         */
        private List<ApprovalInfoBeanX> approvalInfo;

        public int getStatusType() {
            return statusType;
        }

        public void setStatusType(int statusType) {
            this.statusType = statusType;
        }

        public String getApprovalStatus() {
            return approvalStatus;
        }

        public void setApprovalStatus(String approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public String getOriginateTime() {
            return originateTime;
        }

        public void setOriginateTime(String originateTime) {
            this.originateTime = originateTime;
        }

        public List<ApprovalInfoBeanX> getApprovalInfo() {
            return approvalInfo;
        }

        public void setApprovalInfo(List<ApprovalInfoBeanX> approvalInfo) {
            this.approvalInfo = approvalInfo;
        }

        /**
         * One person's approval entry inside an originate entry, with its own int statusType
         * beside the text approvalStatus, both set separately.
         */
        public static class ApprovalInfoBeanX {
            private int statusType;
            private String approvalStatus;
            /**
             * All text fields here start as null, so display code must handle a missing faceUrl,
             * time, name or remark.
             */
            private String faceUrl;
            private String operationTime;
            private String personName;
            private String remark;

            public int getStatusType() {
                return statusType;
            }

            public void setStatusType(int statusType) {
                this.statusType = statusType;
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

    /**
     * Same shape as OriginateInfoBean but without statusType, at both the outer and the nested
     * level.
     */
    public static class HisOriginateInfoBean {
        private String approvalStatus;
        private String originateTime;
        private List<ApprovalInfoBean> approvalInfo;

        public String getApprovalStatus() {
            return approvalStatus;
        }

        public void setApprovalStatus(String approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public String getOriginateTime() {
            return originateTime;
        }

        public void setOriginateTime(String originateTime) {
            this.originateTime = originateTime;
        }

        public List<ApprovalInfoBean> getApprovalInfo() {
            return approvalInfo;
        }

        public void setApprovalInfo(List<ApprovalInfoBean> approvalInfo) {
            this.approvalInfo = approvalInfo;
        }

        /**
         * Mirrors ApprovalInfoBeanX minus statusType, so converting from it drops that int and
         * nothing else.
         */
        public static class ApprovalInfoBean {
            private String approvalStatus;
            private String faceUrl;
            private String operationTime;
            private String personName;
            private String remark;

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
}
