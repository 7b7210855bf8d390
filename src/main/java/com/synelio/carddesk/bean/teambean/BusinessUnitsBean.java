/*
 * Holds one business unit's icon, ID and name and makes it Parcelable, so it can be written into
 * an Android Parcel and rebuilt from one.
 */
package com.synelio.carddesk.bean.teambean;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessUnitsBean implements Parcelable {
    private String buIcon;
    private String buId;
    private String buName;

    public String getBuIcon() {
        return buIcon;
    }

    public void setBuIcon(String buIcon) {
        this.buIcon = buIcon;
    }

    public String getBuId() {
        return buId;
    }

    public void setBuId(String buId) {
        this.buId = buId;
    }

    public String getBuName() {
        return buName;
    }

    public void setBuName(String buName) {
        this.buName = buName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order icon, ID, name must match the read order in the Parcel constructor,
        // because a Parcel stores no field names.
        dest.writeString(this.buIcon);
        dest.writeString(this.buId);
        dest.writeString(this.buName);
    }

    public BusinessUnitsBean() {
    }

    /**
     * Reads in the same order as writeToParcel; swapping two reads would put, say, the icon string
     * into buId.
     */
    protected BusinessUnitsBean(Parcel in) {
        this.buIcon = in.readString();
        this.buId = in.readString();
        this.buName = in.readString();
    }

    /**
     * The platform looks up this static CREATOR field to rebuild instances and arrays of them.
     */
    public static final Creator<BusinessUnitsBean> CREATOR = new Creator<BusinessUnitsBean>() {
        @Override
        public BusinessUnitsBean createFromParcel(Parcel source) {
            return new BusinessUnitsBean(source);
        }

        @Override
        public BusinessUnitsBean[] newArray(int size) {
            return new BusinessUnitsBean[size];
        }
    };
}
