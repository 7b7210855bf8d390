/*
 * Holds the data of one supply-card edit as four nested groups plus an item count: delivery ints,
 * an obligation record, a pair of validity times in pbRsHead, and payment details. Each getter
 * returns its field and each setter stores the given value, with no checks, copying or derived
 * values. Reference fields start as null and primitive fields as 0 until a setter runs, so a
 * caller cannot tell an unset number from a real zero. No order of calls is required: any setter
 * may run at any time, and a later call overwrites an earlier one.
 */
package com.synelio.contract.bean;

/**
 * The four sub-objects are independent of each other, so any of them may be null while the others
 * are filled, and callers must check before reading nested fields.
 */
public class EditSupplyCardBean {

    /**
     * Getters return the stored reference itself, so changes made through a returned sub-object
     * also show up in this holder.
     */
    private DeliveryBean delivery;
    private ObligationBean obligation;
    private PbRsHeadBean pbRsHead;
    private PaymentBean payment;
    /**
     * Kept apart from the sub-objects; no code here ties it to any list size, so it stays 0 unless
     * a setter gives it a value.
     */
    private int itemCount;

    public DeliveryBean getDelivery() {
        return delivery;
    }

    public void setDelivery(DeliveryBean delivery) {
        this.delivery = delivery;
    }

    public ObligationBean getObligation() {
        return obligation;
    }

    public void setObligation(ObligationBean obligation) {
        this.obligation = obligation;
    }

    public PbRsHeadBean getPbRsHead() {
        return pbRsHead;
    }

    public void setPbRsHead(PbRsHeadBean pbRsHead) {
        this.pbRsHead = pbRsHead;
    }

    public PaymentBean getPayment() {
        return payment;
    }

    public void setPayment(PaymentBean payment) {
        this.payment = payment;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Four int fields, each 0 when unset; the class keeps no relation between the early and last
     * values, so any pair is stored as given, including an early value above a last one.
     */
    public static class DeliveryBean {

        private int deliveryLast;
        private int sendLast;
        private int sendEarly;
        private int deliveryEarly;

        public int getDeliveryLast() {
            return deliveryLast;
        }

        public void setDeliveryLast(int deliveryLast) {
            this.deliveryLast = deliveryLast;
        }

        public int getSendLast() {
            return sendLast;
        }

        public void setSendLast(int sendLast) {
            this.sendLast = sendLast;
        }

        public int getSendEarly() {
            return sendEarly;
        }

        public void setSendEarly(int sendEarly) {
            this.sendEarly = sendEarly;
        }

        public int getDeliveryEarly() {
            return deliveryEarly;
        }

        public void setDeliveryEarly(int deliveryEarly) {
            this.deliveryEarly = deliveryEarly;
        }
    }

    /**
     * Obligation record with ids as long, one user id as int and the other as Object, and the
     * times and default bounds as Strings.
     */
    public static class ObligationBean {

        private int defaultType;
        private int rewandType;
        /**
         * Both long ids read as 0 when never set, since primitives cannot be null.
         */
        private long obligationUkid;
        /**
         * Min and max are Strings, so callers must parse them before comparing; nothing here
         * checks that min is below max or that either one is numeric.
         */
        private String defaultValueMin;
        /**
         * An int here, so a fractional value cannot be held in this field.
         */
        private int rewandValue;
        private String defaultValueMax;
        private long obligationOrderUkid;
        /**
         * Times are kept as raw Strings, with no parsing or format check.
         */
        private String createTime;
        private String updateTime;
        private int createUserId;
        /**
         * Typed as Object, so it may be null or any type; callers must check the type before
         * casting, while createUserId is a plain int that reads 0 when unset.
         */
        private Object updateUserId;
        private long contractUkid;

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public Object getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(Object updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getDefaultValueMin() {
            return defaultValueMin;
        }

        public void setDefaultValueMin(String defaultValueMin) {
            this.defaultValueMin = defaultValueMin;
        }

        public long getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(long contractUkid) {
            this.contractUkid = contractUkid;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getDefaultType() {
            return defaultType;
        }

        public void setDefaultType(int defaultType) {
            this.defaultType = defaultType;
        }

        public long getObligationUkid() {
            return obligationUkid;
        }

        public void setObligationUkid(long obligationUkid) {
            this.obligationUkid = obligationUkid;
        }

        public int getRewandValue() {
            return rewandValue;
        }

        public void setRewandValue(int rewandValue) {
            this.rewandValue = rewandValue;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public long getObligationOrderUkid() {
            return obligationOrderUkid;
        }

        public void setObligationOrderUkid(long obligationOrderUkid) {
            this.obligationOrderUkid = obligationOrderUkid;
        }

        public int getRewandType() {
            return rewandType;
        }

        public void setRewandType(int rewandType) {
            this.rewandType = rewandType;
        }

        public String getDefaultValueMax() {
            return defaultValueMax;
        }

        public void setDefaultValueMax(String defaultValueMax) {
            this.defaultValueMax = defaultValueMax;
        }
    }

    /**
     * Two String times only; they are not parsed or compared, so an end time earlier than the
     * start time is kept as given.
     */
    public static class PbRsHeadBean {

        private String validStartTime;
        private String validEndTime;

        public String getValidStartTime() {
            return validStartTime;
        }

        public void setValidStartTime(String validStartTime) {
            this.validStartTime = validStartTime;
        }

        public String getValidEndTime() {
            return validEndTime;
        }

        public void setValidEndTime(String validEndTime) {
            this.validEndTime = validEndTime;
        }
    }

    /**
     * Payment details: account Strings, int periods and flags, a long publish id, and the same
     * create and update fields as ObligationBean.
     */
    public static class PaymentBean {

        private String accountBank;
        /**
         * payWeek and payMonth are plain ints with no range check, so any int is accepted.
         */
        private int payWeek;
        private int payMonth;
        private String accountWechat;
        /**
         * Flags are ints rather than booleans, so any int value is stored, not just 0 or 1.
         */
        private int payOrderFlag;
        private long paymentPublishUkid;
        private String accountAlipay;
        private int payOfflineFlag;
        private String accountBankCardName;
        private String createTime;
        /**
         * The card name, card code and the other account Strings are independent; setting one
         * neither clears nor checks the others.
         */
        private String accountBankCardCode;
        private String updateTime;
        private int createUserId;
        /**
         * Object-typed like the one in ObligationBean, so its type must be checked before any
         * cast.
         */
        private Object updateUserId;
        /**
         * A separate field from ObligationBean's contractUkid; nothing keeps the two equal.
         */
        private long contractUkid;

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public Object getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(Object updateUserId) {
            this.updateUserId = updateUserId;
        }

        public long getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(long contractUkid) {
            this.contractUkid = contractUkid;
        }

        public String getAccountBankCardCode() {
            return accountBankCardCode;
        }

        public void setAccountBankCardCode(String accountBankCardCode) {
            this.accountBankCardCode = accountBankCardCode;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getPayWeek() {
            return payWeek;
        }

        public void setPayWeek(int payWeek) {
            this.payWeek = payWeek;
        }

        public String getAccountBank() {
            return accountBank;
        }

        public void setAccountBank(String accountBank) {
            this.accountBank = accountBank;
        }

        public int getPayMonth() {
            return payMonth;
        }

        public void setPayMonth(int payMonth) {
            this.payMonth = payMonth;
        }

        public int getPayOfflineFlag() {
            return payOfflineFlag;
        }

        public void setPayOfflineFlag(int payOfflineFlag) {
            this.payOfflineFlag = payOfflineFlag;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAccountBankCardName() {
            return accountBankCardName;
        }

        public void setAccountBankCardName(String accountBankCardName) {
            this.accountBankCardName = accountBankCardName;
        }

        public int getPayOrderFlag() {
            return payOrderFlag;
        }

        public void setPayOrderFlag(int payOrderFlag) {
            this.payOrderFlag = payOrderFlag;
        }

        public long getPaymentPublishUkid() {
            return paymentPublishUkid;
        }

        public void setPaymentPublishUkid(long paymentPublishUkid) {
            this.paymentPublishUkid = paymentPublishUkid;
        }

        public String getAccountWechat() {
            return accountWechat;
        }

        public void setAccountWechat(String accountWechat) {
            this.accountWechat = accountWechat;
        }

        public String getAccountAlipay() {
            return accountAlipay;
        }

        public void setAccountAlipay(String accountAlipay) {
            this.accountAlipay = accountAlipay;
        }
    }
}
