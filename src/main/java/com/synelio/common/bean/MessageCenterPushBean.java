/*
 * Models a message-centre push as three nested Serializable levels. The outer bean holds a
 * MsgBean, which holds a FeatureBean with the business fields. Reading a field therefore means
 * getMsg().getFeature() and then the getter, and either step can return null if that part was
 * never set.
 */
package com.synelio.common.bean;

import java.io.Serializable;

/**
 * A message-centre push: its msg and the feature data the target screen needs.
 */
public class MessageCenterPushBean implements Serializable {
    /**
     * A push with no msg leaves this null; there is no default object, so callers check it before
     * going deeper.
     */
    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    /**
     * The pushed message.
     */
    public static class MsgBean implements Serializable {
        /**
         * Null until set, like msg above, so the second step of the chain needs its own check.
         */
        private FeatureBean feature;

        public FeatureBean getFeature() {
            return feature;
        }

        public void setFeature(FeatureBean feature) {
            this.feature = feature;
        }

        /**
         * Business data of the message.
         */
        public static class FeatureBean implements Serializable {
            /**
             * Every feature field is a String, including the ones that look numeric or boolean,
             * such as dataCodeCount and terminatedContract. Callers therefore parse or compare
             * them as text, and a missing field reads as null, not as zero or false.
             */
            private String operationType;
            private String contractUkid;
            private String orderType;
            private String terminatedContract;
            private String businessId;
            private String billId;
            private String whichSide;
            private String dataCodeCount;
            /**
             * Kept as plain text; nothing here checks that it is a valid address.
             */
            private String url;

            public String getOperationType() {
                return operationType;
            }

            public void setOperationType(String operationType) {
                this.operationType = operationType;
            }

            public String getContractUkid() {
                return contractUkid;
            }

            public void setContractUkid(String contractUkid) {
                this.contractUkid = contractUkid;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getTerminatedContract() {
                return terminatedContract;
            }

            public void setTerminatedContract(String terminatedContract) {
                this.terminatedContract = terminatedContract;
            }

            public String getBusinessId() {
                return businessId;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public String getBillId() {
                return billId;
            }

            public void setBillId(String billId) {
                this.billId = billId;
            }

            public String getWhichSide() {
                return whichSide;
            }

            public void setWhichSide(String whichSide) {
                this.whichSide = whichSide;
            }

            public String getDataCodeCount() {
                return dataCodeCount;
            }

            public void setDataCodeCount(String dataCodeCount) {
                this.dataCodeCount = dataCodeCount;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
