/*
 * Holds three string values and an int rewandType and passes them through an Android Parcel;
 * writeToParcel and the Parcel constructor must keep the same field order, and CREATOR is the
 * entry point the platform uses to rebuild an instance.
 */
package com.synelio.contract.bean.storage_contract_bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PropExtraMoneyValueBean implements Parcelable {

    private String continueMonth;
    /**
     * Stored as a primitive, so an instance that never had it set carries 0, and that 0 is written
     * and read back like any other value.
     */
    private int rewandType;
    private String score;
    private String servicePercent;

    public String getContinueMonth() {
        return continueMonth;
    }

    public void setContinueMonth(String continueMonth) {
        this.continueMonth = continueMonth;
    }

    public int getRewandType() {
        return rewandType;
    }

    public void setRewandType(int rewandType) {
        this.rewandType = rewandType;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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
        dest.writeString(this.continueMonth);
        dest.writeInt(this.rewandType);
        dest.writeString(this.score);
        dest.writeString(this.servicePercent);
    }

    public PropExtraMoneyValueBean() {
    }

    /**
     * Mirrors writeToParcel: string, int, string, string. If the int were read where a string was
     * written, every later field would be read from the wrong offset.
     */
    protected PropExtraMoneyValueBean(Parcel in) {
        this.continueMonth = in.readString();
        this.rewandType = in.readInt();
        this.score = in.readString();
        this.servicePercent = in.readString();
    }

    public static final Creator<PropExtraMoneyValueBean> CREATOR = new Creator<PropExtraMoneyValueBean>() {
        @Override
        public PropExtraMoneyValueBean createFromParcel(Parcel source) {
            return new PropExtraMoneyValueBean(source);
        }

        @Override
        public PropExtraMoneyValueBean[] newArray(int size) {
            return new PropExtraMoneyValueBean[size];
        }
    };
}
