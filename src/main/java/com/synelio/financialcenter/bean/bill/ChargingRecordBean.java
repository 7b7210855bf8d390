/*
 * Holds one page of charge records and carries it between Android components as a Parcelable. The
 * outer bean keeps the paging numbers and a list of ListBean items, and each item is a flat set of
 * text fields plus one int type code. Writing to a Parcel and rebuilding from it must visit the
 * fields in the same order: the outer ints first, then the typed list, where each item writes and
 * reads its own fields in a matching order. Getters and setters do no checks or copying, so
 * callers share the list object.
 */
package com.synelio.financialcenter.bean.bill;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The public no-argument constructor leaves the ints at 0 and the list null; the protected Parcel
 * constructor, reached through CREATOR, fills every field from a parcel.
 */
public class ChargingRecordBean implements Parcelable{

    /**
     * page : 0
     * size : 0
     * total : 0
     * list : [{"chargeGeneratedTime":"string","chargeRecordUkid":"string","chargeType":0,"chargeTypeDesc":"string","otherSideId":"string","otherSideLogo":"string","otherSideName":"string","periodType":"string","periodValue":"string","recordAmount":"string","recordDetail":"string","recordPayType":"string","recordPayTypeDesc":"string","recordStatus":"string","recordStatusDesc":"string","relationBillUkid":"string","relationContentUkid":"string","whichSide":"string"}]
     */

    private int page;
    private int size;
    private int total;
    /**
     * Null until it is set or read back from a Parcel, because no empty list is created by
     * default, so callers must check it before iterating.
     */
    private List<ListBean> list;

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

    public List<ListBean> getList() {
        // Returns the stored reference itself, so changes the caller makes show up in this bean
        // and in any later parcel write.
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        // Zero tells the Parcel framework that no file descriptors are carried in this object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // page, size and total are written as three ints in this order, and the Parcel constructor
        // reads them back in the same order, so reordering either side shifts every later value.
        dest.writeInt(this.page);
        dest.writeInt(this.size);
        dest.writeInt(this.total);
        // writeTypedList writes the element count and then calls each ListBean's writeToParcel; a
        // null list is written as a count of -1, which createTypedArrayList turns back into null.
        dest.writeTypedList(this.list);
    }

    public ChargingRecordBean() {
    }

    /**
     * Rebuilds a bean from a Parcel filled by writeToParcel, and assumes the parcel position is at
     * the start of this object's data.
     */
    protected ChargingRecordBean(Parcel in) {
        this.page = in.readInt();
        this.size = in.readInt();
        this.total = in.readInt();
        // ListBean.CREATOR builds each element from its own slice of the parcel, so the read order
        // in ListBean(Parcel) must match its writeToParcel.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
    }

    /**
     * The Parcelable contract requires this public static CREATOR; createFromParcel restores one
     * bean and newArray sizes arrays of them.
     */
    public static final Parcelable.Creator<ChargingRecordBean> CREATOR = new Parcelable.Creator<ChargingRecordBean>() {
        @Override
        public ChargingRecordBean createFromParcel(Parcel source) {
            return new ChargingRecordBean(source);
        }

        @Override
        public ChargingRecordBean[] newArray(int size) {
            // Returns an array whose slots are all null.
            return new ChargingRecordBean[size];
        }
    };

    /**
     * One charge record in the list; every field except chargeType is a String, so the amount is
     * kept as text, not as a number.
     */
    public static class ListBean implements Parcelable {
        /**
         * chargeGeneratedTime : string
         * chargeRecordUkid : string
         * chargeType : 0
         * chargeTypeDesc : string
         * otherSideId : string
         * otherSideLogo : string
         * otherSideName : string
         * periodType : string
         * periodValue : string
         * recordAmount : string
         * recordDetail : string
         * recordPayType : string
         * recordPayTypeDesc : string
         * recordStatus : string
         * recordStatusDesc : string
         * relationBillUkid : string
         * relationContentUkid : string
         * whichSide : string
         */

        private String chargeGeneratedTime;
        private String chargeRecordUkid;
        /**
         * An int defaults to 0 and cannot be null, unlike the String fields, which may come back
         * null from readString.
         */
        private int chargeType;
        private String chargeTypeDesc;
        private String otherSideId;
        private String otherSideLogo;
        private String otherSideName;
        private String periodType;
        private String periodValue;
        private String recordAmount;
        private String recordDetail;
        private String recordPayType;
        private String recordPayTypeDesc;
        /**
         * This accessor pair sits among the field declarations, but its position has no effect on
         * the parcel order, which only writeToParcel and the Parcel constructor decide.
         */
        public String getRecordPayTypeDesc() {
            return recordPayTypeDesc;
        }

        public void setRecordPayTypeDesc(String recordPayTypeDesc) {
            this.recordPayTypeDesc = recordPayTypeDesc;
        }
        private String recordStatus;
        private String recordStatusDesc;
        private String relationBillUkid;
        private String relationContentUkid;
        private String whichSide;

        public String getChargeGeneratedTime() {
            return chargeGeneratedTime;
        }

        public void setChargeGeneratedTime(String chargeGeneratedTime) {
            this.chargeGeneratedTime = chargeGeneratedTime;
        }

        public String getChargeRecordUkid() {
            return chargeRecordUkid;
        }

        public void setChargeRecordUkid(String chargeRecordUkid) {
            this.chargeRecordUkid = chargeRecordUkid;
        }

        public int getChargeType() {
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public String getChargeTypeDesc() {
            return chargeTypeDesc;
        }

        public void setChargeTypeDesc(String chargeTypeDesc) {
            this.chargeTypeDesc = chargeTypeDesc;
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

        public String getPeriodType() {
            return periodType;
        }

        public void setPeriodType(String periodType) {
            this.periodType = periodType;
        }

        public String getPeriodValue() {
            return periodValue;
        }

        public void setPeriodValue(String periodValue) {
            this.periodValue = periodValue;
        }

        public String getRecordAmount() {
            return recordAmount;
        }

        public void setRecordAmount(String recordAmount) {
            this.recordAmount = recordAmount;
        }

        public String getRecordDetail() {
            return recordDetail;
        }

        public void setRecordDetail(String recordDetail) {
            this.recordDetail = recordDetail;
        }

        public String getRecordPayType() {
            return recordPayType;
        }

        public void setRecordPayType(String recordPayType) {
            this.recordPayType = recordPayType;
        }

        public String getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(String recordStatus) {
            this.recordStatus = recordStatus;
        }

        public String getRecordStatusDesc() {
            return recordStatusDesc;
        }

        public void setRecordStatusDesc(String recordStatusDesc) {
            this.recordStatusDesc = recordStatusDesc;
        }

        public String getRelationBillUkid() {
            return relationBillUkid;
        }

        public void setRelationBillUkid(String relationBillUkid) {
            this.relationBillUkid = relationBillUkid;
        }

        public String getRelationContentUkid() {
            return relationContentUkid;
        }

        public void setRelationContentUkid(String relationContentUkid) {
            this.relationContentUkid = relationContentUkid;
        }

        public String getWhichSide() {
            return whichSide;
        }

        public void setWhichSide(String whichSide) {
            this.whichSide = whichSide;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Eighteen values are written: seventeen strings, with the chargeType int as the third
            // item; a null string written here comes back as null from readString.
            dest.writeString(this.chargeGeneratedTime);
            dest.writeString(this.chargeRecordUkid);
            dest.writeInt(this.chargeType);
            dest.writeString(this.chargeTypeDesc);
            dest.writeString(this.otherSideId);
            dest.writeString(this.otherSideLogo);
            dest.writeString(this.otherSideName);
            dest.writeString(this.periodType);
            dest.writeString(this.periodValue);
            dest.writeString(this.recordAmount);
            dest.writeString(this.recordDetail);
            dest.writeString(this.recordPayType);
            // recordPayTypeDesc goes between recordPayType and recordStatus both here and in the
            // read constructor, so a new field must be inserted at the same place on both sides.
            dest.writeString(this.recordPayTypeDesc);
            dest.writeString(this.recordStatus);
            dest.writeString(this.recordStatusDesc);
            dest.writeString(this.relationBillUkid);
            dest.writeString(this.relationContentUkid);
            dest.writeString(this.whichSide);
        }

        public ListBean() {
        }

        /**
         * Reads back in exactly the write order; reading chargeType as a string or skipping a
         * field would misalign every value after it.
         */
        protected ListBean(Parcel in) {
            this.chargeGeneratedTime = in.readString();
            this.chargeRecordUkid = in.readString();
            this.chargeType = in.readInt();
            this.chargeTypeDesc = in.readString();
            this.otherSideId = in.readString();
            this.otherSideLogo = in.readString();
            this.otherSideName = in.readString();
            this.periodType = in.readString();
            this.periodValue = in.readString();
            this.recordAmount = in.readString();
            this.recordDetail = in.readString();
            this.recordPayType = in.readString();
            this.recordPayTypeDesc = in.readString();
            this.recordStatus = in.readString();
            this.recordStatusDesc = in.readString();
            this.relationBillUkid = in.readString();
            this.relationContentUkid = in.readString();
            this.whichSide = in.readString();
        }

        /**
         * Used by the outer bean's createTypedArrayList to rebuild each list element.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
