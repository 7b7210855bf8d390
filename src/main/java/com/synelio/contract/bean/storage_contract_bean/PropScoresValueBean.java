/*
 * Pairs an int rewandType with a string score and parcels them, int first; ScoresValueBean nests
 * an instance of it as its propValue.
 */
package com.synelio.contract.bean.storage_contract_bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PropScoresValueBean implements Parcelable {

    private int rewandType;
    private String score;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rewandType);
        dest.writeString(this.score);
    }

    public PropScoresValueBean() {
    }

    /**
     * Must read the int before the string, matching writeToParcel; an unset rewandType travels as
     * 0 and a null score comes back as a null string.
     */
    protected PropScoresValueBean(Parcel in) {
        this.rewandType = in.readInt();
        this.score = in.readString();
    }

    /**
     * Looked up by the platform, and by ScoresValueBean's readParcelable, to rebuild instances.
     */
    public static final Creator<PropScoresValueBean> CREATOR = new Creator<PropScoresValueBean>() {
        @Override
        public PropScoresValueBean createFromParcel(Parcel source) {
            return new PropScoresValueBean(source);
        }

        @Override
        public PropScoresValueBean[] newArray(int size) {
            return new PropScoresValueBean[size];
        }
    };
}
