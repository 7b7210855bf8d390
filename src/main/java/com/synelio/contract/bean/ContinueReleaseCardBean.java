/*
 * Holds one card's data as five separate parts: an item section, delivery window values,
 * obligation settings, a header and payment settings. Each part is a nested static bean with plain
 * getters and setters. The outer bean only stores references to these parts and never creates
 * them, so a caller builds each part, fills it through its setters and attaches it with the
 * matching outer setter. No method validates, converts or links values. Four of the parts carry
 * their own pbUkid, user id and time fields, and nothing keeps those equal across parts.
 */
package com.synelio.contract.bean;

import java.util.List;

/**
 * Does not implement Serializable, and neither do its nested parts, so Java object serialization
 * throws NotSerializableException on it unless that changes.
 */
public class ContinueReleaseCardBean {
    /**
     * Each part is null until its setter runs, so callers must null-check a getter's result before
     * reading nested fields. Setters keep the passed object itself, so later changes to that
     * object show through this card.
     */
    private Item item;//货品
    private DeliveryBean delivery;//交付时间
    private ObligationBean obligation;//违约责任
    private PbRsHeadBean pbRsHead;//应收应付
    private PaymentBean payment;//结算

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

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

    /**
     * Three independent values with no checks; a new instance has itemCount 0 and both strings
     * null.
     */
    public static class Item {
        /**
         * Any int is accepted, and nothing restricts it to the codes in the trailing comment; 0 is
         * also what a never-set field reads, so an unset Item looks the same as one explicitly set
         * to 0.
         */
        private int itemCount;//0没有，1一个/1+(尺码)/多个/多个+(尺码)
        private String itemOperateWay;//拆分拼接之类的
        /**
         * Status codes are kept as text, so callers must compare them with equals rather than ==,
         * and null here differs from every code.
         */
        private String itemSyncStatus;//调拨－否:已同步～是:未同步(最新版权)；销售-手工, 销售管理, 发货单, 售后单（SB是否同步库存1=是;2=否）'0:无同步或同步成功;1:同步中;2:同步失败'

        public String getItemSyncStatus() {
            return itemSyncStatus;
        }

        public void setItemSyncStatus(String itemSyncStatus) {
            this.itemSyncStatus = itemSyncStatus;
        }

        public String getItemOperateWay() {
            return itemOperateWay;
        }

        public void setItemOperateWay(String itemOperateWay) {
            this.itemOperateWay = itemOperateWay;
        }

        public int getItemCount() {
            return itemCount;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }
    }

    /**
     * Holds six ints, two long ids and three strings; numeric fields read 0 until set, strings
     * read null.
     */
    public static class DeliveryBean {
        private int createUserId;

        /**
         * deliveryEarly, deliveryLast, sendEarly and sendLast are separate ints with no check
         * between them, so an early value larger than its matching last value is stored as given.
         */
        private int deliveryEarly;

        private int updateUserId;

        /**
         * Times are plain strings; nothing parses or formats them, so any text passes through
         * unchanged.
         */
        private String createTime;

        /**
         * A long id of 0 cannot be told apart from one that was never set.
         */
        private long deliveryTempUkid;

        /**
         * Stored as a String, so leading zeros or non-digit characters are kept exactly as given.
         */
        private String num;

        private int deliveryLast;

        private int sendLast;

        private String updateTime;

        private int sendEarly;

        /**
         * Here pbUkid is a long, but PbRsHeadBean.pbUkid is a String, so copying between them
         * needs an explicit conversion such as Long.parseLong or String.valueOf.
         */
        private long pbUkid;

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public int getDeliveryEarly() {
            return deliveryEarly;
        }

        public void setDeliveryEarly(int deliveryEarly) {
            this.deliveryEarly = deliveryEarly;
        }

        public int getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public long getDeliveryTempUkid() {
            return deliveryTempUkid;
        }

        public void setDeliveryTempUkid(long deliveryTempUkid) {
            this.deliveryTempUkid = deliveryTempUkid;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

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

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getSendEarly() {
            return sendEarly;
        }

        public void setSendEarly(int sendEarly) {
            this.sendEarly = sendEarly;
        }

        public long getPbUkid() {
            return pbUkid;
        }

        public void setPbUkid(long pbUkid) {
            this.pbUkid = pbUkid;
        }
    }

    /**
     * Min, max and rewandValue are held as strings and the two type codes as ints; no method
     * relates them.
     */
    public static class ObligationBean {
        private int createUserId;

        private int updateUserId;

        private String createTime;

        /**
         * rewandType and defaultType are ints with no range check; an unset one reads 0.
         */
        private int rewandType;

        /**
         * defaultValueMin and defaultValueMax are strings, so nothing checks that they are numeric
         * or that min does not exceed max. Compared as text, "10" sorts before "9", so parse them
         * before comparing.
         */
        private String defaultValueMin;

        private String updateTime;

        private long obligationTempUkid;

        private String defaultValueMax;

        private int defaultType;

        private long pbUkid;

        /**
         * rewandValue is a String here but an int in EditReleaseObligationBean, so moving it
         * between the two needs Integer.parseInt, which throws NumberFormatException on null or
         * non-numeric text.
         */
        private String rewandValue;

        public String getRewandValue() {
            return rewandValue;
        }

        public void setRewandValue(String rewandValue) {
            this.rewandValue = rewandValue;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public int getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getRewandType() {
            return rewandType;
        }

        public void setRewandType(int rewandType) {
            this.rewandType = rewandType;
        }

        public String getDefaultValueMin() {
            return defaultValueMin;
        }

        public void setDefaultValueMin(String defaultValueMin) {
            this.defaultValueMin = defaultValueMin;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public long getObligationTempUkid() {
            return obligationTempUkid;
        }

        public void setObligationTempUkid(long obligationTempUkid) {
            this.obligationTempUkid = obligationTempUkid;
        }

        public String getDefaultValueMax() {
            return defaultValueMax;
        }

        public void setDefaultValueMax(String defaultValueMax) {
            this.defaultValueMax = defaultValueMax;
        }

        public int getDefaultType() {
            return defaultType;
        }

        public void setDefaultType(int defaultType) {
            this.defaultType = defaultType;
        }

        public long getPbUkid() {
            return pbUkid;
        }

        public void setPbUkid(long pbUkid) {
            this.pbUkid = pbUkid;
        }
    }

    /**
     * The largest part, mixing int codes, long and int ids, time strings and one List. buId is
     * declared ahead of the other fields but behaves like them.
     */
    public static class PbRsHeadBean {
        private String buId;

        public String getBuId() {
            return buId;
        }

        public void setBuId(String buId) {
            this.buId = buId;
        }

        /**
         * validType is an int code with no range check; it reads 0 when unset.
         */
        private int validType;

        private int createUserId;

        /**
         * validStartTime and validEndTime are free text; nothing checks that start comes before
         * end.
         */
        private String validStartTime;

        private int updateUserId;

        /**
         * templetType and pbType are strings even though the other type codes here are ints, so
         * compare them with equals.
         */
        private String templetType;

        private String pbType;

        /**
         * A single String despite the plural name; any splitting into separate ids is left to the
         * caller.
         */
        private String contractIds;

        private String updateTime;

        private String buName;

        /**
         * A String here, unlike the long pbUkid held in DeliveryBean, ObligationBean and
         * PaymentBean.
         */
        private String pbUkid;

        private int pbProgressFlag;

        private String supplierBusinessName;

        private String validEndTime;

        private String createTime;

        private String pbName;

        /**
         * operationId is a long, while supplierBusinessId and the user ids are ints; values above
         * Integer.MAX_VALUE fit only in the long field.
         */
        private long operationId;

        /**
         * supplierBusinessId and supplierBusinessName are set separately, and nothing keeps them
         * matching.
         */
        private int supplierBusinessId;

        /**
         * pbStatus, pbObjectType and pbProgressFlag are unchecked ints that default to 0.
         */
        private int pbStatus;

        private int pbObjectType;

        /**
         * Null until set. The setter stores the caller's list itself, so later adds or removes by
         * the caller show up here. Elements are boxed Integers and may be null, and unboxing a
         * null element into an int throws NullPointerException.
         */
        private List<Integer> pbObjectSelect;

        public int getValidType() {
            return validType;
        }

        public void setValidType(int validType) {
            this.validType = validType;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public String getValidStartTime() {
            return validStartTime;
        }

        public void setValidStartTime(String validStartTime) {
            this.validStartTime = validStartTime;
        }

        public int getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getTempletType() {
            return templetType;
        }

        public void setTempletType(String templetType) {
            this.templetType = templetType;
        }

        public String getPbType() {
            return pbType;
        }

        public void setPbType(String pbType) {
            this.pbType = pbType;
        }

        public String getContractIds() {
            return contractIds;
        }

        public void setContractIds(String contractIds) {
            this.contractIds = contractIds;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getBuName() {
            return buName;
        }

        public void setBuName(String buName) {
            this.buName = buName;
        }

        public String getPbUkid() {
            return pbUkid;
        }

        public void setPbUkid(String pbUkid) {
            this.pbUkid = pbUkid;
        }

        public int getPbProgressFlag() {
            return pbProgressFlag;
        }

        public void setPbProgressFlag(int pbProgressFlag) {
            this.pbProgressFlag = pbProgressFlag;
        }

        public String getSupplierBusinessName() {
            return supplierBusinessName;
        }

        public void setSupplierBusinessName(String supplierBusinessName) {
            this.supplierBusinessName = supplierBusinessName;
        }

        public String getValidEndTime() {
            return validEndTime;
        }

        public void setValidEndTime(String validEndTime) {
            this.validEndTime = validEndTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPbName() {
            return pbName;
        }

        public void setPbName(String pbName) {
            this.pbName = pbName;
        }

        public long getOperationId() {
            return operationId;
        }

        public void setOperationId(long operationId) {
            this.operationId = operationId;
        }

        public int getSupplierBusinessId() {
            return supplierBusinessId;
        }

        public void setSupplierBusinessId(int supplierBusinessId) {
            this.supplierBusinessId = supplierBusinessId;
        }

        public int getPbStatus() {
            return pbStatus;
        }

        public void setPbStatus(int pbStatus) {
            this.pbStatus = pbStatus;
        }

        public int getPbObjectType() {
            return pbObjectType;
        }

        public void setPbObjectType(int pbObjectType) {
            this.pbObjectType = pbObjectType;
        }

        /**
         * Returns the stored list, not a copy, so changes made through the result alter this bean.
         */
        public List<Integer> getPbObjectSelect() {
            return pbObjectSelect;
        }

        public void setPbObjectSelect(List<Integer> pbObjectSelect) {
            this.pbObjectSelect = pbObjectSelect;
        }
    }

    /**
     * Account details are held as strings and scheduling values and flags as ints. The bank,
     * WeChat and Alipay account fields sit side by side, and nothing requires any one of them to
     * be set.
     */
    public static class PaymentBean {
        private int createUserId;

        private long paymentTempUkid;

        private int updateUserId;

        /**
         * Kept as text, so leading zeros survive: "0012" stays four characters, where a numeric
         * type would read 12.
         */
        private String accountBankCardCode;

        private String updateTime;

        /**
         * payWeek and payMonth accept any int; nothing limits them to a week or month range.
         */
        private int payWeek;

        private long pbUkid;

        private String accountBank;

        private int payMonth;

        /**
         * payOfflineFlag and payOrderFlag are ints rather than booleans, so any value can be
         * stored, not just 0 or 1.
         */
        private int payOfflineFlag;

        private String createTime;

        private String accountBankCardName;

        private int payOrderFlag;

        /**
         * accountWechat and accountAlipay are independent of the bank fields; a bean may hold any
         * mix of them, or none.
         */
        private String accountWechat;

        private String accountAlipay;

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public long getPaymentTempUkid() {
            return paymentTempUkid;
        }

        public void setPaymentTempUkid(long paymentTempUkid) {
            this.paymentTempUkid = paymentTempUkid;
        }

        public int getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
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

        public long getPbUkid() {
            return pbUkid;
        }

        public void setPbUkid(long pbUkid) {
            this.pbUkid = pbUkid;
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
