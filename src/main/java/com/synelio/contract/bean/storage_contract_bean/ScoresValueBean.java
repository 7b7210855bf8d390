/*
 * Wraps a PropScoresValueBean together with two string fields and parcels the nested bean along
 * with them, so the whole group travels as one object.
 */
package com.synelio.contract.bean.storage_contract_bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoresValueBean implements Parcelable {

    private PropScoresValueBean propValue;
    private String typeFirst;
    private String typeSecond;

    public PropScoresValueBean getPropValue() {
        return propValue;
    }

    public void setPropValue(PropScoresValueBean propValue) {
        this.propValue = propValue;
    }

    public String getTypeFirst() {
        return typeFirst;
    }

    public void setTypeFirst(String typeFirst) {
        this.typeFirst = typeFirst;
    }

    public String getTypeSecond() {
        return typeSecond;
    }

    public void setTypeSecond(String typeSecond) {
        this.typeSecond = typeSecond;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name before its fields so that
        // readParcelable can find its CREATOR; a null propValue is written as a null marker and
        // comes back as null.
        dest.writeParcelable(this.propValue, flags);
        dest.writeString(this.typeFirst);
        dest.writeString(this.typeSecond);
    }

    public ScoresValueBean() {
    }

    protected ScoresValueBean(Parcel in) {
        // The class loader of PropScoresValueBean is passed so the recorded class name can be
        // resolved; this read must come before the two strings, just as the write does.
        this.propValue = in.readParcelable(PropScoresValueBean.class.getClassLoader());
        this.typeFirst = in.readString();
        this.typeSecond = in.readString();
    }

    public static final Creator<ScoresValueBean> CREATOR = new Creator<ScoresValueBean>() {
        @Override
        public ScoresValueBean createFromParcel(Parcel source) {
            return new ScoresValueBean(source);
        }

        @Override
        public ScoresValueBean[] newArray(int size) {
            return new ScoresValueBean[size];
        }
    };
}
