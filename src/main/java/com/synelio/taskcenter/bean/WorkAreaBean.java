/*
 * Holds a total count and a list of entries, each pairing a relation id with a related code. The
 * outer class is Serializable, while each entry is Parcelable, so an entry can be put into an
 * Android Intent or Bundle by itself.
 */
package com.synelio.taskcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of storageRelation.queryRelationList: the area or container codes bound to a registration.
 */
public class WorkAreaBean implements Serializable {
    private int total;
    private ArrayList<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {
        private String storageRelationUkid;
        private String relatedCode;

        public ListBean() {
        }

        /**
         * Reads the two strings in the order writeToParcel writes them; if either order changes
         * alone, the id and the code swap places.
         */
        protected ListBean(Parcel in) {
            storageRelationUkid = in.readString();
            relatedCode = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(storageRelationUkid);
            dest.writeString(relatedCode);
        }

        @Override
        public int describeContents() {
            // Returns 0 because the entry holds only strings and no file descriptors.
            return 0;
        }

        /**
         * Android finds this public static final CREATOR by name when it rebuilds a ListBean, or
         * an array of them, from a Parcel.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getStorageRelationUkid() {
            return storageRelationUkid;
        }

        public void setStorageRelationUkid(String storageRelationUkid) {
            this.storageRelationUkid = storageRelationUkid;
        }

        public String getRelatedCode() {
            return relatedCode;
        }

        public void setRelatedCode(String relatedCode) {
            this.relatedCode = relatedCode;
        }
    }
}
