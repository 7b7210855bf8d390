/*
 * Holds a count plus one list of items, each made of an id and a name. Only the list elements are
 * Parcelable, and they reuse Java serialization to do it. The outer page is Serializable but not
 * Parcelable.
 */
package com.synelio.usercenter.bean.data_access_management;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/** One page of data-authority items of a tag. */
public class DistributionScopeViewDetailBean implements Serializable {
    /**
     * An int that stays 0 until set; nothing here checks it against list.size().
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Parcelable, so single items can go through a Parcel; each write serializes the item as one
     * object.
     */
    public static class ListBean implements Serializable, Parcelable {
        private String authorityItemId;
        private String authorityItemName;

        public String getAuthorityItemId() {
            return authorityItemId;
        }

        public void setAuthorityItemId(String authorityItemId) {
            this.authorityItemId = authorityItemId;
        }

        public String getAuthorityItemName() {
            return authorityItemName;
        }

        public void setAuthorityItemName(String authorityItemName) {
            this.authorityItemName = authorityItemName;
        }

        /** Parcels the bean through its Serializable form (all fields, nested beans included). */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                // Deserializes a new ListBean, so changes to it do not affect the one that was
                // written.
                return (ListBean) in.readSerializable();
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of nulls of the requested length, which Parcel then fills.
                return new ListBean[size];
            }
        };
    }
}
