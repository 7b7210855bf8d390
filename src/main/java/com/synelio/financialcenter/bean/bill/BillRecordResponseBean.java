/*
 * Holds one page of bill records and lets it travel through Android Parcels. The outer bean writes
 * page, size and total and then its records with writeList, which tags each element with its type.
 * Its Parcel constructor reads them back with readList and the class loader of
 * BillRecordDetailsBean. Each BillRecordDetailsBean writes twenty text fields and a list of
 * strings in one fixed order, which its Parcel constructor reads back in the same order.
 * BillOrderGoodsResponseBean uses a typed list instead, so only this class stores a class name for
 * each record in the Parcel.
 */
package com.synelio.financialcenter.bean.bill;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 账单流水的支出与收入的返回数据
 */
public class BillRecordResponseBean implements Parcelable {

    /**
     * Paging values are stored as given and not checked against the list length.
     */
    private int page;
    private int size;
    private int total;
    /**
     * Null until set; after unparceling it is a new ArrayList filled by readList.
     */
    private List<BillRecordDetailsBean> list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BillRecordDetailsBean> getList() {
        return list;
    }

    public void setList(List<BillRecordDetailsBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three ints come first, in the same order the constructor reads them.
        dest.writeInt(this.page);
        dest.writeInt(this.size);
        dest.writeInt(this.total);
        // writeList writes the list size and then each record with a type tag, so each record's
        // class must be loadable on the reading side.
        dest.writeList(this.list);
    }

    public BillRecordResponseBean() {
    }

    protected BillRecordResponseBean(Parcel in) {
        this.page = in.readInt();
        this.size = in.readInt();
        this.total = in.readInt();
        // The list is created here because readList adds into an existing list; after this
        // constructor the field is never null.
        this.list = new ArrayList<BillRecordDetailsBean>();
        // The class loader of BillRecordDetailsBean lets the Parcel resolve the class named in
        // each record's tag.
        in.readList(this.list, BillRecordDetailsBean.class.getClassLoader());
    }

    /**
     * Android looks up this field by name to rebuild the page from a Parcel.
     */
    public static final Creator<BillRecordResponseBean> CREATOR = new Creator<BillRecordResponseBean>() {
        @Override
        public BillRecordResponseBean createFromParcel(Parcel source) {
            return new BillRecordResponseBean(source);
        }

        @Override
        public BillRecordResponseBean[] newArray(int size) {
            return new BillRecordResponseBean[size];
        }
    };

    /**
     * One bill record. All twenty scalar fields are text, amounts and times included, so callers
     * parse or format them; nothing here checks their contents.
     */
    public static class BillRecordDetailsBean implements Parcelable {

        /**
         * These text fields have no initializers and read as null until set or unparceled.
         */
        private String businessId;
        private String billAmount;
        private String payAmount;
        private String billDetail;
        private String billType;
        private String billTypeDesc;
        private String billUkid;
        private String finishTime;
        private String inOrOut;
        private String isOverdue;
        private String otherSideId;
        private String otherSideLogo;
        private String otherSideName;
        private String paySatus;
        private String paySatusDesc;
        private String payType;
        private String payTypeDesc;
        private String periodTimeDesc;
        private String planPayTime;
        private String realPayTime;
        /**
         * Null until set; the getter and setter pass the list itself.
         */
        private List<String> relationContentIds;

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public String getBillAmount() {
            return billAmount;
        }

        public void setBillAmount(String billAmount) {
            this.billAmount = billAmount;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getBillDetail() {
            return billDetail;
        }

        public void setBillDetail(String billDetail) {
            this.billDetail = billDetail;
        }

        public String getBillType() {
            return billType;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }

        public String getBillTypeDesc() {
            return billTypeDesc;
        }

        public void setBillTypeDesc(String billTypeDesc) {
            this.billTypeDesc = billTypeDesc;
        }

        public String getBillUkid() {
            return billUkid;
        }

        public void setBillUkid(String billUkid) {
            this.billUkid = billUkid;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getInOrOut() {
            return inOrOut;
        }

        public void setInOrOut(String inOrOut) {
            this.inOrOut = inOrOut;
        }

        public String getIsOverdue() {
            return isOverdue;
        }

        public void setIsOverdue(String isOverdue) {
            this.isOverdue = isOverdue;
        }

        public String getOtherSideId() {
            return otherSideId;
        }

        public void setOtherSideId(String otherSideId) {
            this.otherSideId = otherSideId;
        }

        public String getOtherSideLogo() {
            return otherSideLogo;
        }

        public void setOtherSideLogo(String otherSideLogo) {
            this.otherSideLogo = otherSideLogo;
        }

        public String getOtherSideName() {
            return otherSideName;
        }

        public void setOtherSideName(String otherSideName) {
            this.otherSideName = otherSideName;
        }

        public String getPaySatus() {
            return paySatus;
        }

        public void setPaySatus(String paySatus) {
            this.paySatus = paySatus;
        }

        public String getPaySatusDesc() {
            return paySatusDesc;
        }

        public void setPaySatusDesc(String paySatusDesc) {
            this.paySatusDesc = paySatusDesc;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayTypeDesc() {
            return payTypeDesc;
        }

        public void setPayTypeDesc(String payTypeDesc) {
            this.payTypeDesc = payTypeDesc;
        }

        public String getPeriodTimeDesc() {
            return periodTimeDesc;
        }

        public void setPeriodTimeDesc(String periodTimeDesc) {
            this.periodTimeDesc = periodTimeDesc;
        }

        public String getPlanPayTime() {
            return planPayTime;
        }

        public void setPlanPayTime(String planPayTime) {
            this.planPayTime = planPayTime;
        }

        public String getRealPayTime() {
            return realPayTime;
        }

        public void setRealPayTime(String realPayTime) {
            this.realPayTime = realPayTime;
        }

        public List<String> getRelationContentIds() {
            return relationContentIds;
        }

        public void setRelationContentIds(List<String> relationContentIds) {
            this.relationContentIds = relationContentIds;
        }

        /**
         * No-arg constructor for building a record directly rather than from a Parcel.
         */
        public BillRecordDetailsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the twenty strings in declaration order and then the string list, and the Parcel
         * constructor reads in exactly this sequence. Adding, removing or moving a field therefore
         * means changing both methods the same way. Swapping the writes of billAmount and
         * payAmount, for example, would make each amount show up in the other field after
         * unparceling.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.businessId);
            dest.writeString(this.billAmount);
            dest.writeString(this.payAmount);
            dest.writeString(this.billDetail);
            dest.writeString(this.billType);
            dest.writeString(this.billTypeDesc);
            dest.writeString(this.billUkid);
            dest.writeString(this.finishTime);
            dest.writeString(this.inOrOut);
            dest.writeString(this.isOverdue);
            dest.writeString(this.otherSideId);
            dest.writeString(this.otherSideLogo);
            dest.writeString(this.otherSideName);
            dest.writeString(this.paySatus);
            dest.writeString(this.paySatusDesc);
            dest.writeString(this.payType);
            dest.writeString(this.payTypeDesc);
            dest.writeString(this.periodTimeDesc);
            dest.writeString(this.planPayTime);
            dest.writeString(this.realPayTime);
            // writeStringList writes the size and then each string; a null list is written as a
            // marker that createStringArrayList turns back into null.
            dest.writeStringList(this.relationContentIds);
        }

        protected BillRecordDetailsBean(Parcel in) {
            this.businessId = in.readString();
            this.billAmount = in.readString();
            this.payAmount = in.readString();
            this.billDetail = in.readString();
            this.billType = in.readString();
            this.billTypeDesc = in.readString();
            this.billUkid = in.readString();
            this.finishTime = in.readString();
            this.inOrOut = in.readString();
            this.isOverdue = in.readString();
            this.otherSideId = in.readString();
            this.otherSideLogo = in.readString();
            this.otherSideName = in.readString();
            this.paySatus = in.readString();
            this.paySatusDesc = in.readString();
            this.payType = in.readString();
            this.payTypeDesc = in.readString();
            this.periodTimeDesc = in.readString();
            this.planPayTime = in.readString();
            this.realPayTime = in.readString();
            // Read last because it was written last; a non-null list comes back as a new ArrayList
            // of the same strings.
            this.relationContentIds = in.createStringArrayList();
        }

        /**
         * Used by Android, and by readList in the outer bean, to build records from a Parcel.
         */
        public static final Creator<BillRecordDetailsBean> CREATOR = new Creator<BillRecordDetailsBean>() {
            @Override
            public BillRecordDetailsBean createFromParcel(Parcel source) {
                return new BillRecordDetailsBean(source);
            }

            @Override
            public BillRecordDetailsBean[] newArray(int size) {
                return new BillRecordDetailsBean[size];
            }
        };
    }
}
