/*
 * Holds five string values for one item and moves them through an Android Parcel. writeToParcel is
 * paired with the protected Parcel constructor that CREATOR calls, and both walk the fields in
 * declaration order.
 */
package com.synelio.contract.bean.storage_contract_bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveStorServiceBean implements Parcelable {
    private String finalPrice;
    private String rsDefinedUkid;
    private String rsName;
    private String rsUnit;
    private String rsUnitUkid;

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getRsDefinedUkid() {
        return rsDefinedUkid;
    }

    public void setRsDefinedUkid(String rsDefinedUkid) {
        this.rsDefinedUkid = rsDefinedUkid;
    }

    public String getRsName() {
        return rsName;
    }

    public void setRsName(String rsName) {
        this.rsName = rsName;
    }

    public String getRsUnit() {
        return rsUnit;
    }

    public void setRsUnit(String rsUnit) {
        this.rsUnit = rsUnit;
    }

    public String getRsUnitUkid() {
        return rsUnitUkid;
    }

    public void setRsUnitUkid(String rsUnitUkid) {
        this.rsUnitUkid = rsUnitUkid;
    }

    public SaveStorServiceBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes finalPrice, rsDefinedUkid, rsName, rsUnit and rsUnitUkid in that order. All five are
     * strings, so a mismatch with the reader's order would not fail; each value would just land in
     * the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.finalPrice);
        dest.writeString(this.rsDefinedUkid);
        dest.writeString(this.rsName);
        dest.writeString(this.rsUnit);
        dest.writeString(this.rsUnitUkid);
    }

    /**
     * Reads the five strings back in writeToParcel's order; a null field was written as a null
     * string and is read back as null.
     */
    protected SaveStorServiceBean(Parcel in) {
        this.finalPrice = in.readString();
        this.rsDefinedUkid = in.readString();
        this.rsName = in.readString();
        this.rsUnit = in.readString();
        this.rsUnitUkid = in.readString();
    }

    /**
     * Required public static field through which the platform rebuilds instances; newArray only
     * allocates an array of nulls of the requested size, for example size 3 gives three null
     * slots.
     */
    public static final Creator<SaveStorServiceBean> CREATOR = new Creator<SaveStorServiceBean>() {
        @Override
        public SaveStorServiceBean createFromParcel(Parcel source) {
            return new SaveStorServiceBean(source);
        }

        @Override
        public SaveStorServiceBean[] newArray(int size) {
            return new SaveStorServiceBean[size];
        }
    };
}
