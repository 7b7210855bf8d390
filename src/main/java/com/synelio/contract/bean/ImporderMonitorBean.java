/*
 * Holds one page of entries as a total plus an ArrayList of ListBean items, each made of the
 * strings ukid, name and picUrl. The outer bean is Serializable. Items implement Parcelable: they
 * write the three strings in field order and read them back in the same order, and null strings
 * come back as null.
 */
package com.synelio.contract.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 网店订单下载监控：网店分页。
 */
public class ImporderMonitorBean implements Serializable {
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
        /**
         * All three fields use writeString and readString, so writeToParcel and the Parcel
         * constructor must keep the same order.
         */
        private String ukid;
        private String name;
        private String picUrl;

        public String getUkid() {
            return ukid;
        }

        public void setUkid(String ukid) {
            this.ukid = ukid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public ListBean() {
        }

        /**
         * Swapping any two reads would silently exchange values. All three slots are strings, so
         * no type error would reveal the mistake.
         */
        protected ListBean(Parcel in) {
            ukid = in.readString();
            name = in.readString();
            picUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ukid);
            dest.writeString(name);
            dest.writeString(picUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android reads items of this type from a Parcel through this public static CREATOR field.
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
    }
}
