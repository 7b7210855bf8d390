/*
 * Carries a list of warehouse entries, each an id and a name, through an Android Parcel. The outer
 * bean writes its whole list with writeList and rebuilds it in its Parcel constructor. Each
 * WarehouseListBean writes and reads its own two strings, so the read order in every constructor
 * must match the write order in its writeToParcel.
 */
package com.synelio.contract.bean.facility;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CheckoutWarehouseBean implements Parcelable {
    private ArrayList<WarehouseListBean> list;

    public ArrayList<WarehouseListBean> getList() {
        return list;
    }

    public void setList(ArrayList<WarehouseListBean> list) {
        this.list = list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores the list size and then each element as a value the Parcel can rebuild
        // later, which is why readList must be given a class loader.
        dest.writeList(this.list);
    }

    public CheckoutWarehouseBean() {
    }

    protected CheckoutWarehouseBean(Parcel in) {
        // A new list is created before reading because readList fills an existing list rather than
        // returning one, so a rebuilt bean never has a null list.
        this.list = new ArrayList<WarehouseListBean>();
        in.readList(this.list, WarehouseListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<CheckoutWarehouseBean> CREATOR = new Parcelable.Creator<CheckoutWarehouseBean>() {
        @Override
        public CheckoutWarehouseBean createFromParcel(Parcel source) {
            return new CheckoutWarehouseBean(source);
        }

        @Override
        public CheckoutWarehouseBean[] newArray(int size) {
            return new CheckoutWarehouseBean[size];
        }
    };

    public static class WarehouseListBean implements Parcelable {

        private String abstractObjectUkid;
        private String name;

        public String getAbstractObjectUkid() {
            return abstractObjectUkid;
        }

        public void setAbstractObjectUkid(String abstractObjectUkid) {
            this.abstractObjectUkid = abstractObjectUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is abstractObjectUkid then name, and the Parcel constructor reads in
            // that same order; changing only one side would put each value into the other field.
            dest.writeString(this.abstractObjectUkid);
            dest.writeString(this.name);
        }

        public WarehouseListBean() {
        }

        protected WarehouseListBean(Parcel in) {
            this.abstractObjectUkid = in.readString();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<WarehouseListBean> CREATOR = new Parcelable.Creator<WarehouseListBean>() {
            @Override
            public WarehouseListBean createFromParcel(Parcel source) {
                return new WarehouseListBean(source);
            }

            @Override
            public WarehouseListBean[] newArray(int size) {
                return new WarehouseListBean[size];
            }
        };
    }
}
