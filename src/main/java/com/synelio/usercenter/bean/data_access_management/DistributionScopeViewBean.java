/*
 * Represents one tag by its id, name and item count. It can cross an Android Parcel by writing
 * itself as a single Serializable object and reading back a new instance.
 */
package com.synelio.usercenter.bean.data_access_management;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A data-authority tag with its item count. */
public class DistributionScopeViewBean implements Serializable, Parcelable {
    private String tagUkid;
    private String tagName;
    /**
     * An int that stays 0 until set; it is not computed from any list here.
     */
    private int itemCount;

    public String getTagUkid() {
        return tagUkid;
    }

    public void setTagUkid(String tagUkid) {
        this.tagUkid = tagUkid;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /** Parcels the bean through its Serializable form (all fields, nested beans included). */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not read. The whole object is written, so a receiver gets a copy
        // rather than this instance.
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written is a file descriptor.
        return 0;
    }

    public static final Creator<DistributionScopeViewBean> CREATOR = new Creator<DistributionScopeViewBean>() {
        @Override
        public DistributionScopeViewBean createFromParcel(Parcel in) {
            // The cast matches what writeToParcel stored; a parcel that holds another serialized
            // type would throw ClassCastException here.
            return (DistributionScopeViewBean) in.readSerializable();
        }

        @Override
        public DistributionScopeViewBean[] newArray(int size) {
            return new DistributionScopeViewBean[size];
        }
    };
}
