/*
 * Holds a list of business units to pick from for permission settings. Only SettingBean is
 * Parcelable, so the ArrayList of them can go into a Bundle while the outer wrapper stays
 * Serializable. Each unit is parcelled by Java serialization rather than by writing fields one by
 * one. Adding a non-Serializable field to SettingBean would make parcelling fail at runtime.
 */
package com.synelio.usercenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/** Business units to pick for permission settings. */
public class SelSettingBean implements Serializable {
    /**
     * Typed as ArrayList of Parcelable items, which matches Bundle.putParcelableArrayList as it
     * stands.
     */
    private ArrayList<SettingBean> list;

    public ArrayList<SettingBean> getList() {
        return list;
    }

    public void setList(ArrayList<SettingBean> list) {
        this.list = list;
    }

    public static class SettingBean implements Serializable, Parcelable {
        private String businessUnitId;
        private String businessUnitName;
        private String businessUnitLogo;
        /**
         * The count arrives as text, so code that needs a number must parse it and handle null or
         * non-numeric values.
         */
        private String authoritiesCount;

        public String getBusinessUnitId() {
            return businessUnitId;
        }

        public void setBusinessUnitId(String businessUnitId) {
            this.businessUnitId = businessUnitId;
        }

        public String getBusinessUnitName() {
            return businessUnitName;
        }

        public void setBusinessUnitName(String businessUnitName) {
            this.businessUnitName = businessUnitName;
        }

        public String getBusinessUnitLogo() {
            return businessUnitLogo;
        }

        public void setBusinessUnitLogo(String businessUnitLogo) {
            this.businessUnitLogo = businessUnitLogo;
        }

        public String getAuthoritiesCount() {
            return authoritiesCount;
        }

        public void setAuthoritiesCount(String authoritiesCount) {
            this.authoritiesCount = authoritiesCount;
        }

        /** Parcels the bean through its Serializable form (all fields, nested beans included). */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this);
        }

        /**
         * 0 tells Android the parcel carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android reads this static CREATOR to rebuild a unit; the cast throws if the parcel holds
         * some other serialized class at that position.
         */
        public static final Creator<SettingBean> CREATOR = new Creator<SettingBean>() {
            @Override
            public SettingBean createFromParcel(Parcel in) {
                return (SettingBean) in.readSerializable();
            }

            @Override
            public SettingBean[] newArray(int size) {
                return new SettingBean[size];
            }
        };
    }
}
