/*
 * Holds one page of shops: a total and an ArrayList of ListBean items. The outer bean is
 * Serializable. Items implement Parcelable: they write shopId, shopName and status in that order
 * and read them back in the same order.
 */
package com.synelio.contract.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * commonindustry.shop.getShopInfo 的返回：网店分页。
 */
public class GetShopIdBean implements Serializable {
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
         * A long, written with writeLong. Reading it with readInt instead would misalign the
         * string and the int that follow.
         */
        private long shopId;
        private String shopName;
        /**
         * Stored and parcelled as a plain int with no range check.
         */
        private int status;

        public long getShopId() {
            return shopId;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Needed because declaring the Parcel constructor removes Java's implicit no-argument
         * constructor.
         */
        public ListBean() {
        }

        protected ListBean(Parcel in) {
            shopId = in.readLong();
            shopName = in.readString();
            status = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(shopId);
            dest.writeString(shopName);
            dest.writeInt(status);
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
