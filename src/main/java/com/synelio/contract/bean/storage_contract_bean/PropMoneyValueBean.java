/*
 * Carries maxScore, minScore and servicePercent as strings and rewandType as an int through an
 * Android Parcel, writing and reading them in one fixed sequence so CREATOR can rebuild an equal
 * instance on the other side.
 */
package com.synelio.contract.bean.storage_contract_bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PropMoneyValueBean implements Parcelable {

    /**
     * Both score bounds are kept as text; nothing in this class parses or compares them, so any
     * ordering between minScore and maxScore is left to callers.
     */
    private String maxScore;
    private String minScore;
    private int rewandType;
    private String servicePercent;

    public String getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    public String getMinScore() {
        return minScore;
    }

    public void setMinScore(String minScore) {
        this.minScore = minScore;
    }

    public int getRewandType() {
        return rewandType;
    }

    public void setRewandType(int rewandType) {
        this.rewandType = rewandType;
    }

    public String getServicePercent() {
        return servicePercent;
    }

    public void setServicePercent(String servicePercent) {
        this.servicePercent = servicePercent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.maxScore);
        dest.writeString(this.minScore);
        dest.writeInt(this.rewandType);
        dest.writeString(this.servicePercent);
    }

    public PropMoneyValueBean() {
    }

    /**
     * Reads back in writeToParcel's order (maxScore, minScore, rewandType, servicePercent);
     * because the int sits third, reordering either method misaligns every value after the change.
     */
    protected PropMoneyValueBean(Parcel in) {
        this.maxScore = in.readString();
        this.minScore = in.readString();
        this.rewandType = in.readInt();
        this.servicePercent = in.readString();
    }

    public static final Creator<PropMoneyValueBean> CREATOR = new Creator<PropMoneyValueBean>() {
        @Override
        public PropMoneyValueBean createFromParcel(Parcel source) {
            return new PropMoneyValueBean(source);
        }

        @Override
        public PropMoneyValueBean[] newArray(int size) {
            return new PropMoneyValueBean[size];
        }
    };
}
