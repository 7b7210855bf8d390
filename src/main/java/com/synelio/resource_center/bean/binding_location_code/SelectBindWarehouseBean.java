/*
 * Holds a warehouse list reply: a total kept as text and items that each pair an object id with a
 * name. Only the items can go into a Parcel. Each item is written as one fastjson JSON string and
 * read back by parsing it, and the outer bean moves only by Java serialization.
 */
package com.synelio.resource_center.bean.binding_location_code;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class SelectBindWarehouseBean implements Serializable {
    /**
     * The total is a String, so callers parse it before any arithmetic, and it is null when the
     * reply leaves it out.
     */
    private String total;
    private ArrayList<SelectBindWarehouseBean.ListBean> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * A null list means the reply had no list key.
     */
    public ArrayList<SelectBindWarehouseBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<SelectBindWarehouseBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable, Parcelable {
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

        /** Parcelled as its JSON text, read back with fastjson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The id and name both go into this one string.
            dest.writeString(JSON.toJSONString(this));
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                // Parses the single string written by writeToParcel into a new item.
                return JSON.parseObject(source.readString(), ListBean.class);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

    }
}
