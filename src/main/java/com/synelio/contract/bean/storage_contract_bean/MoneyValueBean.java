/*
 * Pairs a PropMoneyValueBean with one type string as a Parcelable; the nested bean is written
 * first and the String second, and the Parcel constructor reads them in that same order.
 */
package com.synelio.contract.bean.storage_contract_bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MoneyValueBean implements Parcelable {

    private PropMoneyValueBean propValue;
    private String typeFirst;

    public PropMoneyValueBean getPropValue() {
        return propValue;
    }

    public void setPropValue(PropMoneyValueBean propValue) {
        this.propValue = propValue;
    }

    public String getTypeFirst() {
        return typeFirst;
    }

    public void setTypeFirst(String typeFirst) {
        this.typeFirst = typeFirst;
    }


    public MoneyValueBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested bean's class name and accepts null, so propValue may
        // be missing; flags pass on to the nested write.
        dest.writeParcelable(this.propValue, flags);
        dest.writeString(this.typeFirst);
    }

    protected MoneyValueBean(Parcel in) {
        // The class loader of PropMoneyValueBean resolves the recorded class name, and a null
        // propValue reads back as null.
        this.propValue = in.readParcelable(PropMoneyValueBean.class.getClassLoader());
        this.typeFirst = in.readString();
    }

    public static final Parcelable.Creator<MoneyValueBean> CREATOR = new Parcelable.Creator<MoneyValueBean>() {
        @Override
        public MoneyValueBean createFromParcel(Parcel source) {
            return new MoneyValueBean(source);
        }

        @Override
        public MoneyValueBean[] newArray(int size) {
            return new MoneyValueBean[size];
        }
    };
}
