/*
 * Pairs a long identifier with a name and makes the pair Parcelable so it can be passed between
 * Android components. The two fields are written and read back in the same order, unitUkid then
 * unitName.
 */
package com.synelio.taskcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UnitBean implements Parcelable{

    /**
     * Leaves unitUkid at 0 and unitName null until the setters run.
     */
    public UnitBean(){

    }

    private long unitUkid;
    private String unitName;

    public UnitBean(long unitUkid,String unitName){
        this.unitUkid = unitUkid;
        this.unitName = unitName;
    }

    protected UnitBean(Parcel in) {
        unitUkid = in.readLong();
        unitName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(unitUkid);
        dest.writeString(unitName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UnitBean> CREATOR = new Creator<UnitBean>() {
        @Override
        public UnitBean createFromParcel(Parcel in) {
            return new UnitBean(in);
        }

        @Override
        public UnitBean[] newArray(int size) {
            return new UnitBean[size];
        }
    };

    public long getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(long unitUkid) {
        this.unitUkid = unitUkid;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Produces, for example, UnitBean{unitUkid=7, unitName='Stock'}; a null name prints as null
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "UnitBean{" +
                "unitUkid=" + unitUkid +
                ", unitName='" + unitName + '\'' +
                '}';
    }
}
