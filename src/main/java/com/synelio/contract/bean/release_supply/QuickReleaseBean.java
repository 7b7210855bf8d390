/*
 * Groups the parts of a quick release into one Serializable object: a head with its type, id and
 * demander name, payment terms, obligation terms, item counts and delivery windows, plus a count
 * of deleted items. Each part is a static nested bean, so any part can be built on its own and
 * attached through its setter, and the outer setters store references as given. Four of the parts
 * carry their own pbUkid, and nothing here ties them together, so setting one leaves the others as
 * they were. No field is validated or computed from another.
 */
package com.synelio.contract.bean.release_supply;

import java.io.Serializable;

/**
 * 快捷发布
 */
public class QuickReleaseBean implements Serializable {
    /**
     * The five part fields start as null, so a caller reading, say, getDelivery() on a fresh bean
     * must handle null before using the result.
     */
    private DeliveryBean delivery;
    private ItemBean item;
    private ObligationBean obligation;
    private PaymentBean payment;
    private PbRsHeadBean pbRsHead;

    /**
     * deleteItemCount is declared further down; field order in a Java class does not affect these
     * accessors.
     */
    public int getDeleteItemCount() {
        return deleteItemCount;
    }

    public void setDeleteItemCount(int deleteItemCount) {
        this.deleteItemCount = deleteItemCount;
    }

    /**
     * A primitive int, so it reads 0 until set.
     */
    private int deleteItemCount;

    public DeliveryBean getDelivery() {
        return delivery;
    }

    public void setDelivery(DeliveryBean delivery) {
        this.delivery = delivery;
    }

    public ItemBean getItem() {
        return item;
    }

    public void setItem(ItemBean item) {
        this.item = item;
    }

    public ObligationBean getObligation() {
        return obligation;
    }

    public void setObligation(ObligationBean obligation) {
        this.obligation = obligation;
    }

    public PaymentBean getPayment() {
        return payment;
    }

    public void setPayment(PaymentBean payment) {
        this.payment = payment;
    }

    public PbRsHeadBean getPbRsHead() {
        return pbRsHead;
    }

    public void setPbRsHead(PbRsHeadBean pbRsHead) {
        this.pbRsHead = pbRsHead;
    }

    /**
     * Because this class and the other parts are static, each can be created with new
     * QuickReleaseBean.PbRsHeadBean() and needs no outer instance.
     */
    public static class PbRsHeadBean implements Serializable {

        private String pbType;
        /**
         * Ids in these parts are primitive longs that default to 0, so an id that was never set
         * cannot be told apart from an explicit 0.
         */
        private long pbUkid;
        private String demanderBusinessName;

        public String getPbType() {
            return pbType;
        }

        public void setPbType(String pbType) {
            this.pbType = pbType;
        }

        public long getPbUkid() {
            return pbUkid;
        }

        public void setPbUkid(long pbUkid) {
            this.pbUkid = pbUkid;
        }

        public String getDemanderBusinessName() {
            return demanderBusinessName;
        }

        public void setDemanderBusinessName(String demanderBusinessName) {
            this.demanderBusinessName = demanderBusinessName;
        }
    }

    public static class PaymentBean implements Serializable {

        /**
         * payMonth, payOrderFlag and payWeek are stored as plain ints with no range checks, so any
         * value, negative ones included, is kept as given.
         */
        private int payMonth;
        private int payOrderFlag;
        private int payWeek;
        private long paymentTempUkid;
        private long pbUkid;

        public int getPayMonth() {
            return payMonth;
        }

        public void setPayMonth(int payMonth) {
            this.payMonth = payMonth;
        }

        public int getPayOrderFlag() {
            return payOrderFlag;
        }

        public void setPayOrderFlag(int payOrderFlag) {
            this.payOrderFlag = payOrderFlag;
        }

        public int getPayWeek() {
            return payWeek;
        }

        public void setPayWeek(int payWeek) {
            this.payWeek = payWeek;
        }

        public long getPaymentTempUkid() {
            return paymentTempUkid;
        }

        public void setPaymentTempUkid(long paymentTempUkid) {
            this.paymentTempUkid = paymentTempUkid;
        }

        public long getPbUkid() {
            return pbUkid;
        }

        public void setPbUkid(long pbUkid) {
            this.pbUkid = pbUkid;
        }
    }

    public static class ObligationBean implements Serializable {

        private int defaultType;
        /**
         * The bounds are Strings while rewandValue is a double. Nothing checks that the minimum is
         * not above the maximum or that either bound parses as a number.
         */
        private String defaultValueMax;
        private String defaultValueMin;
        private long obligationTempUkid;
        private long pbUkid;
        private int rewandType;
        /**
         * As a double, a value such as 0.1 is held in binary floating point and is not exact,
         * which matters if it is summed or compared.
         */
        private double rewandValue;

        public int getDefaultType() {
            return defaultType;
        }

        public void setDefaultType(int defaultType) {
            this.defaultType = defaultType;
        }

        public String getDefaultValueMax() {
            return defaultValueMax;
        }

        public void setDefaultValueMax(String defaultValueMax) {
            this.defaultValueMax = defaultValueMax;
        }

        public String getDefaultValueMin() {
            return defaultValueMin;
        }

        public void setDefaultValueMin(String defaultValueMin) {
            this.defaultValueMin = defaultValueMin;
        }

        public long getObligationTempUkid() {
            return obligationTempUkid;
        }

        public void setObligationTempUkid(long obligationTempUkid) {
            this.obligationTempUkid = obligationTempUkid;
        }

        public long getPbUkid() {
            return pbUkid;
        }

        public void setPbUkid(long pbUkid) {
            this.pbUkid = pbUkid;
        }

        public int getRewandType() {
            return rewandType;
        }

        public void setRewandType(int rewandType) {
            this.rewandType = rewandType;
        }

        public double getRewandValue() {
            return rewandValue;
        }

        public void setRewandValue(double rewandValue) {
            this.rewandValue = rewandValue;
        }
    }

    public static class ItemBean implements Serializable {

        /**
         * Both counters default to 0 and are set independently; itemCount is not linked to the
         * outer deleteItemCount.
         */
        private int itemCount;
        private int itemSyncStatus;

        public int getItemCount() {
            return itemCount;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public int getItemSyncStatus() {
            return itemSyncStatus;
        }

        public void setItemSyncStatus(int itemSyncStatus) {
            this.itemSyncStatus = itemSyncStatus;
        }
    }

    public static class DeliveryBean implements Serializable {

        /**
         * The early and last values for delivery and for sending are separate ints, and nothing
         * enforces that early is not after last.
         */
        private int deliveryEarly;
        private int deliveryLast;
        private long deliveryTempUkid;
        private long pbUkid;
        private int sendEarly;
        private int sendLast;

        public int getDeliveryEarly() {
            return deliveryEarly;
        }

        public void setDeliveryEarly(int deliveryEarly) {
            this.deliveryEarly = deliveryEarly;
        }

        public int getDeliveryLast() {
            return deliveryLast;
        }

        public void setDeliveryLast(int deliveryLast) {
            this.deliveryLast = deliveryLast;
        }

        public long getDeliveryTempUkid() {
            return deliveryTempUkid;
        }

        public void setDeliveryTempUkid(long deliveryTempUkid) {
            this.deliveryTempUkid = deliveryTempUkid;
        }

        public long getPbUkid() {
            return pbUkid;
        }

        public void setPbUkid(long pbUkid) {
            this.pbUkid = pbUkid;
        }

        public int getSendEarly() {
            return sendEarly;
        }

        public void setSendEarly(int sendEarly) {
            this.sendEarly = sendEarly;
        }

        public int getSendLast() {
            return sendLast;
        }

        public void setSendLast(int sendLast) {
            this.sendLast = sendLast;
        }
    }
}
