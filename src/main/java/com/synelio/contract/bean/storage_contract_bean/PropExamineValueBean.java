/*
 * Holds three string values and moves them between Android components as a Parcelable:
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.synelio.contract.bean.storage_contract_bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PropExamineValueBean implements Parcelable {

    private String challengeValue;
    private String standardValue;
    private String warnValue;

    public String getChallengeValue() {
        return challengeValue;
    }

    public void setChallengeValue(String challengeValue) {
        this.challengeValue = challengeValue;
    }

    public String getStandardValue() {
        return standardValue;
    }

    public void setStandardValue(String standardValue) {
        this.standardValue = standardValue;
    }

    public String getWarnValue() {
        return warnValue;
    }

    public void setWarnValue(String warnValue) {
        this.warnValue = warnValue;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor, so no special contents flag is
     * needed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.challengeValue);
        dest.writeString(this.standardValue);
        dest.writeString(this.warnValue);
    }

    public PropExamineValueBean() {
    }

    /**
     * Reads challengeValue, standardValue and warnValue in the order writeToParcel wrote them;
     * swapping any two lines in either method would silently swap those values after a round trip.
     */
    protected PropExamineValueBean(Parcel in) {
        this.challengeValue = in.readString();
        this.standardValue = in.readString();
        this.warnValue = in.readString();
    }

    public static final Creator<PropExamineValueBean> CREATOR = new Creator<PropExamineValueBean>() {
        @Override
        public PropExamineValueBean createFromParcel(Parcel source) {
            return new PropExamineValueBean(source);
        }

        @Override
        public PropExamineValueBean[] newArray(int size) {
            return new PropExamineValueBean[size];
        }
    };
}
