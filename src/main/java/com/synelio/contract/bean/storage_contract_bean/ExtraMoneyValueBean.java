/*
 * Pairs a PropExtraMoneyValueBean with one type string as a Parcelable, writing the nested bean
 * first and the String second and reading them back in that order.
 */
package com.synelio.contract.bean.storage_contract_bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraMoneyValueBean implements Parcelable {

    private PropExtraMoneyValueBean propValue;
    private String typeFirst;

    public PropExtraMoneyValueBean getPropValue() {
        return propValue;
    }

    public void setPropValue(PropExtraMoneyValueBean propValue) {
        this.propValue = propValue;
    }

    public String getTypeFirst() {
        return typeFirst;
    }

    public void setTypeFirst(String typeFirst) {
        this.typeFirst = typeFirst;
    }

    public ExtraMoneyValueBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested bean's class name before its fields and handles null,
        // so propValue may be unset; flags pass on to the nested write.
        dest.writeParcelable(this.propValue, flags);
        dest.writeString(this.typeFirst);
    }

    protected ExtraMoneyValueBean(Parcel in) {
        // Uses the class loader of PropExtraMoneyValueBean to resolve the recorded class name;
        // null comes back as null.
        this.propValue = in.readParcelable(PropExtraMoneyValueBean.class.getClassLoader());
        this.typeFirst = in.readString();
    }

    public static final Parcelable.Creator<ExtraMoneyValueBean> CREATOR = new Parcelable.Creator<ExtraMoneyValueBean>() {
        @Override
        public ExtraMoneyValueBean createFromParcel(Parcel source) {
            return new ExtraMoneyValueBean(source);
        }

        @Override
        public ExtraMoneyValueBean[] newArray(int size) {
            return new ExtraMoneyValueBean[size];
        }
    };
}
