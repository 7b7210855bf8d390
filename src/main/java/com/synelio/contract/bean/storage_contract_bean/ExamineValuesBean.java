/*
 * Wraps a PropExamineValueBean together with two type strings and makes the group a Parcelable:
 * writeToParcel writes the nested bean first and the two Strings after it, and the Parcel
 * constructor reads them back in that same order.
 */
package com.synelio.contract.bean.storage_contract_bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamineValuesBean implements Parcelable {

    private PropExamineValueBean propValue;
    private String typeFirst;
    private String typeSecond;

    public PropExamineValueBean getPropValue() {
        return propValue;
    }

    public void setPropValue(PropExamineValueBean propValue) {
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

    public ExamineValuesBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the nested bean's class name ahead of its data and accepts null,
        // so propValue may be absent; flags pass on to the nested write.
        dest.writeParcelable(this.propValue, flags);
        dest.writeString(this.typeFirst);
        dest.writeString(this.typeSecond);
    }

    protected ExamineValuesBean(Parcel in) {
        // The class loader of PropExamineValueBean resolves the class name written above; a null
        // propValue comes back null.
        this.propValue = in.readParcelable(PropExamineValueBean.class.getClassLoader());
        this.typeFirst = in.readString();
        this.typeSecond = in.readString();
    }

    public static final Parcelable.Creator<ExamineValuesBean> CREATOR = new Parcelable.Creator<ExamineValuesBean>() {
        @Override
        public ExamineValuesBean createFromParcel(Parcel source) {
            return new ExamineValuesBean(source);
        }

        @Override
        public ExamineValuesBean[] newArray(int size) {
            return new ExamineValuesBean[size];
        }
    };
}
