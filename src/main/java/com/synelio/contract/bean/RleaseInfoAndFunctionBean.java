/*
 * Bundles five nested Parcelable beans (delivery, obligation, pbRsHead, payment and item) into one
 * object that can travel through an Android Parcel. Each class flattens its own fields in
 * writeToParcel and rebuilds them in its protected Parcel constructor, which its CREATOR calls.
 * The outer class hands each nested bean to writeParcelable and readParcelable, so the whole tree
 * is written depth-first in a single pass. The one rule shared by every class is ordering: each
 * constructor must read values in exactly the sequence and types that its writeToParcel writes
 * them. Getters and setters store and return references directly, with no validation.
 */
package com.synelio.contract.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All five fields start null with the no-argument constructor, and any of them may stay null.
 * writeParcelable records a null marker and readParcelable turns it back into null, so a partly
 * filled bean round-trips unchanged.
 */
public class RleaseInfoAndFunctionBean implements Parcelable {

    private DeliveryBean delivery;
    private ObligationBean obligation;
    private PbRsHeadBean pbRsHead;
    private PaymentBean payment;
    private Item item;

    public RleaseInfoAndFunctionBean() {
    }

    /**
     * Reads the nested beans in the order writeToParcel writes them: delivery, obligation,
     * pbRsHead, payment, item. Each call passes that nested class's loader so the class name
     * stored in the parcel can be resolved. If two lines here are swapped without swapping them in
     * writeToParcel, a DeliveryBean is created where an ObligationBean is expected, and the
     * assignment fails at runtime.
     */
    protected RleaseInfoAndFunctionBean(Parcel in) {
        delivery = in.readParcelable(DeliveryBean.class.getClassLoader());
        obligation = in.readParcelable(ObligationBean.class.getClassLoader());
        pbRsHead = in.readParcelable(PbRsHeadBean.class.getClassLoader());
        payment = in.readParcelable(PaymentBean.class.getClassLoader());
        item = in.readParcelable(Item.class.getClassLoader());
    }

    /**
     * Like the other getters here, returns the held reference rather than a copy, so changing the
     * returned Item changes this bean too. The result is null when nothing was set or parcelled.
     */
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
     * Android locates this field by its exact name and public static modifiers when unparcelling.
     * createFromParcel only forwards to the protected constructor, and newArray returns an array
     * whose slots are all null for the framework to fill.
     */
    public static final Creator<RleaseInfoAndFunctionBean> CREATOR = new Creator<RleaseInfoAndFunctionBean>() {
        @Override
        public RleaseInfoAndFunctionBean createFromParcel(Parcel in) {
            return new RleaseInfoAndFunctionBean(in);
        }

        @Override
        public RleaseInfoAndFunctionBean[] newArray(int size) {
            return new RleaseInfoAndFunctionBean[size];
        }
    };

    /**
     * Zero declares that no file descriptors are written; no field in this tree holds one.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each nested bean is written as its class name followed by its own fields, and flags is
     * passed down unchanged. This order is the parcel layout the Parcel constructor depends on, so
     * a new field must be added at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(delivery, flags);
        dest.writeParcelable(obligation, flags);
        dest.writeParcelable(pbRsHead, flags);
        dest.writeParcelable(payment, flags);
        dest.writeParcelable(item, flags);
    }


    /**
     * Holds five numeric fields that are all zero until set. Unlike the outer bean's fields these
     * have no null state, so an unset DeliveryBean parcels as zeros.
     */
    public static class DeliveryBean implements Parcelable {

        private int deliveryEarly;
        private long deliveryTempUkid;
        private int deliveryLast;
        private int sendLast;
        private int sendEarly;

        public DeliveryBean() {
        }

        /**
         * The read sequence int, long, int, int, int mirrors writeToParcel, and the types matter
         * as much as the order. Reading deliveryTempUkid with readInt after it was written with
         * writeLong would consume only part of it and shift every later field. For example,
         * deliveryEarly=3, deliveryTempUkid=42, deliveryLast=5, sendLast=6, sendEarly=1 is written
         * as 3, 42L, 5, 6, 1 and lands back in the same fields only because both methods use this
         * sequence.
         */
        protected DeliveryBean(Parcel in) {
            deliveryEarly = in.readInt();
            deliveryTempUkid = in.readLong();
            deliveryLast = in.readInt();
            sendLast = in.readInt();
            sendEarly = in.readInt();
        }

        public int getDeliveryEarly() {
            return deliveryEarly;
        }

        public void setDeliveryEarly(int deliveryEarly) {
            this.deliveryEarly = deliveryEarly;
        }

        public long getDeliveryTempUkid() {
            return deliveryTempUkid;
        }

        public void setDeliveryTempUkid(long deliveryTempUkid) {
            this.deliveryTempUkid = deliveryTempUkid;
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

        public int getSendEarly() {
            return sendEarly;
        }

        public void setSendEarly(int sendEarly) {
            this.sendEarly = sendEarly;
        }

        public static final Creator<DeliveryBean> CREATOR = new Creator<DeliveryBean>() {
            @Override
            public DeliveryBean createFromParcel(Parcel in) {
                return new DeliveryBean(in);
            }

            @Override
            public DeliveryBean[] newArray(int size) {
                return new DeliveryBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * flags goes unused because every value written here is a primitive.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(deliveryEarly);
            dest.writeLong(deliveryTempUkid);
            dest.writeInt(deliveryLast);
            dest.writeInt(sendLast);
            dest.writeInt(sendEarly);
        }


    }


    /**
     * Holds thirteen fields mixing int, long and String. The String values are kept as text and
     * may be null, and nothing here parses them or checks that defaultValueMin and defaultValueMax
     * form a range.
     */
    public static class ObligationBean implements Parcelable {

        /**
         * createUserId is an int while updateUserId is a String, so the two cannot be compared
         * without conversion, and the parcel reads them with different calls.
         */
        private int createUserId;
        private String updateUserId;
        private String defaultValueMin;
        private long contractUkid;
        private String updateTime;
        private long obligationTempUkid;
        private long obligationUkid;
        private int defaultType;
        private String rewandValue;
        private String createTime;
        private long obligationOrderUkid;
        private int rewandType;
        private String defaultValueMax;

        public ObligationBean() {
        }

        /**
         * Makes thirteen reads in the same order and types as writeToParcel. readString restores a
         * null that writeString wrote, so each String field keeps its null-ness, and the int and
         * long fields come back exactly as written.
         */
        protected ObligationBean(Parcel in) {
            createUserId = in.readInt();
            updateUserId = in.readString();
            defaultValueMin = in.readString();
            contractUkid = in.readLong();
            updateTime = in.readString();
            obligationTempUkid = in.readLong();
            obligationUkid = in.readLong();
            defaultType = in.readInt();
            rewandValue = in.readString();
            createTime = in.readString();
            obligationOrderUkid = in.readLong();
            rewandType = in.readInt();
            defaultValueMax = in.readString();
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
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

        public long getObligationTempUkid() {
            return obligationTempUkid;
        }

        public void setObligationTempUkid(long obligationTempUkid) {
            this.obligationTempUkid = obligationTempUkid;
        }

        public long getObligationUkid() {
            return obligationUkid;
        }

        public void setObligationUkid(long obligationUkid) {
            this.obligationUkid = obligationUkid;
        }

        public int getDefaultType() {
            return defaultType;
        }

        public void setDefaultType(int defaultType) {
            this.defaultType = defaultType;
        }

        public String getRewandValue() {
            return rewandValue;
        }

        public void setRewandValue(String rewandValue) {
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

        public static final Creator<ObligationBean> CREATOR = new Creator<ObligationBean>() {
            @Override
            public ObligationBean createFromParcel(Parcel in) {
                return new ObligationBean(in);
            }

            @Override
            public ObligationBean[] newArray(int size) {
                return new ObligationBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Any new field must be written here and read in the constructor at the same position.
         * Inserting a write between existing ones without a matching read garbles every field
         * after it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(createUserId);
            dest.writeString(updateUserId);
            dest.writeString(defaultValueMin);
            dest.writeLong(contractUkid);
            dest.writeString(updateTime);
            dest.writeLong(obligationTempUkid);
            dest.writeLong(obligationUkid);
            dest.writeInt(defaultType);
            dest.writeString(rewandValue);
            dest.writeString(createTime);
            dest.writeLong(obligationOrderUkid);
            dest.writeInt(rewandType);
            dest.writeString(defaultValueMax);
        }

    }

    /**
     * Holds three String fields, all nullable. Its contractUkid is a String, whereas
     * ObligationBean and PaymentBean hold contractUkid as a long, so matching one against another
     * needs an explicit conversion.
     */
    public static class PbRsHeadBean implements Parcelable {

        private String validStartTime;
        private String validEndTime;
        private String contractUkid;

        public PbRsHeadBean() {
        }

        /**
         * Reads validStartTime, validEndTime and contractUkid in write order. The time values stay
         * as unparsed text, so nothing checks that the start comes before the end.
         */
        protected PbRsHeadBean(Parcel in) {
            validStartTime = in.readString();
            validEndTime = in.readString();
            contractUkid = in.readString();
        }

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

        public String getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(String contractUkid) {
            this.contractUkid = contractUkid;
        }

        public static final Creator<PbRsHeadBean> CREATOR = new Creator<PbRsHeadBean>() {
            @Override
            public PbRsHeadBean createFromParcel(Parcel in) {
                return new PbRsHeadBean(in);
            }

            @Override
            public PbRsHeadBean[] newArray(int size) {
                return new PbRsHeadBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * flags goes unused because only Strings are written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(validStartTime);
            dest.writeString(validEndTime);
            dest.writeString(contractUkid);
        }

    }


    /**
     * Holds sixteen fields of int, long and String. payOfflineFlag and payOrderFlag are plain
     * ints, and payWeek and payMonth are not range-checked, so any value passes through unchanged
     * and is interpreted only by whoever reads it.
     */
    public static class PaymentBean implements Parcelable {

        private int createUserId;
        private long paymentTempUkid;
        private String updateUserId;
        private long contractUkid;
        private String accountBankCardCode;
        private String updateTime;
        private int payWeek;
        private String accountBank;
        private int payMonth;
        private String createTime;
        private int payOfflineFlag;
        private String accountBankCardName;
        private int payOrderFlag;
        private long paymentPublishUkid;
        private String accountWechat;
        private String accountAlipay;

        public PaymentBean() {
        }

        /**
         * This is the longest layout in the file: int, long, String, long, String, String, int,
         * String, int, String, int, String, int, long, String, String. The Parcel keeps no field
         * names or types, so a mismatch in any one slot can shift all the later values instead of
         * failing at that field.
         */
        protected PaymentBean(Parcel in) {
            createUserId = in.readInt();
            paymentTempUkid = in.readLong();
            updateUserId = in.readString();
            contractUkid = in.readLong();
            accountBankCardCode = in.readString();
            updateTime = in.readString();
            payWeek = in.readInt();
            accountBank = in.readString();
            payMonth = in.readInt();
            createTime = in.readString();
            payOfflineFlag = in.readInt();
            accountBankCardName = in.readString();
            payOrderFlag = in.readInt();
            paymentPublishUkid = in.readLong();
            accountWechat = in.readString();
            accountAlipay = in.readString();
        }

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

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPayOfflineFlag() {
            return payOfflineFlag;
        }

        public void setPayOfflineFlag(int payOfflineFlag) {
            this.payOfflineFlag = payOfflineFlag;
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

        public static final Creator<PaymentBean> CREATOR = new Creator<PaymentBean>() {
            @Override
            public PaymentBean createFromParcel(Parcel in) {
                return new PaymentBean(in);
            }

            @Override
            public PaymentBean[] newArray(int size) {
                return new PaymentBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the sixteen values in the same slots the constructor reads. flags is ignored
         * because every value is a primitive or a String.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(createUserId);
            dest.writeLong(paymentTempUkid);
            dest.writeString(updateUserId);
            dest.writeLong(contractUkid);
            dest.writeString(accountBankCardCode);
            dest.writeString(updateTime);
            dest.writeInt(payWeek);
            dest.writeString(accountBank);
            dest.writeInt(payMonth);
            dest.writeString(createTime);
            dest.writeInt(payOfflineFlag);
            dest.writeString(accountBankCardName);
            dest.writeInt(payOrderFlag);
            dest.writeLong(paymentPublishUkid);
            dest.writeString(accountWechat);
            dest.writeString(accountAlipay);
        }


    }

    /**
     * The smallest bean: an int count and a nullable String. itemCount is not checked, so zero or
     * negative values are carried as given.
     */
    public static class Item implements Parcelable {

        private int itemCount;
        private String itemOperateWay;

        public Item() {
        }

        /**
         * Reads itemCount and then itemOperateWay, matching writeToParcel. The outer bean reads
         * this Item last, after payment.
         */
        protected Item(Parcel in) {
            itemCount = in.readInt();
            itemOperateWay = in.readString();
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

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(itemCount);
            dest.writeString(itemOperateWay);
        }

    }
}
