package com.synelio.resource_center.bean.productiontools;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class WarehouseBean implements Serializable, Parcelable {
    private ArrayList<WarehouseBean.ListBean> list;

    public ArrayList<WarehouseBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<WarehouseBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable, Parcelable {
        private String name;
        private String abstractObjectUkid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAbstractObjectUkid() {
            return abstractObjectUkid;
        }

        public void setAbstractObjectUkid(String abstractObjectUkid) {
            this.abstractObjectUkid = abstractObjectUkid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** Parcelled as its JSON text, read back with fastjson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(JSON.toJSONString(this));
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), ListBean.class);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON text, read back with fastjson. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<WarehouseBean> CREATOR = new Creator<WarehouseBean>() {
        @Override
        public WarehouseBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), WarehouseBean.class);
        }

        @Override
        public WarehouseBean[] newArray(int size) {
            return new WarehouseBean[size];
        }
    };
}
