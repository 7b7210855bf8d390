/*
 * Holds a list of stores with an int total. Each item has a name and a default inventory value.
 * Only the items can go into a Parcel: each is written as one fastjson JSON string and parsed back
 * on read.
 */
package com.synelio.resource_center.bean.defindeobjectstore;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class DefinedObjectStoreBean implements Serializable {
    /**
     * The total is an int, 0 when the reply leaves it out, unlike the text total in
     * SelectBindWarehouseBean.
     */
    private int total;
    /**
     * Null when the reply has no list key.
     */
    private ArrayList<DefinedObjectStoreBean.ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<DefinedObjectStoreBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<DefinedObjectStoreBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable, Parcelable {
        /**
         * The default inventory comes as text, so callers parse it before using it as a number.
         */
        private String defaultInventory;
        private String name;

        public String getDefaultInventory() {
            return defaultInventory;
        }

        public void setDefaultInventory(String defaultInventory) {
            this.defaultInventory = defaultInventory;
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

        /** Parcelled as its JSON text, read back with fastjson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The name and default inventory both go into this one string.
            dest.writeString(JSON.toJSONString(this));
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                // Parses the single string written above into a new item.
                return JSON.parseObject(source.readString(), ListBean.class);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

    }
}
