package com.synelio.resource_center.bean.productiontools;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class SelectToolsAddBean implements Serializable, Parcelable {
    private ArrayList<SelectToolsAddBean.ListBean> list;

    public ArrayList<SelectToolsAddBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<SelectToolsAddBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable, Parcelable {
        private String abstractObjectUkid;
        private String metaCategoryCode;
        private int quantity;

        public String getAbstractObjectUkid() {
            return abstractObjectUkid;
        }

        public void setAbstractObjectUkid(String abstractObjectUkid) {
            this.abstractObjectUkid = abstractObjectUkid;
        }

        public String getMetaCategoryCode() {
            return metaCategoryCode;
        }

        public void setMetaCategoryCode(String metaCategoryCode) {
            this.metaCategoryCode = metaCategoryCode;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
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

    public static final Creator<SelectToolsAddBean> CREATOR = new Creator<SelectToolsAddBean>() {
        @Override
        public SelectToolsAddBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), SelectToolsAddBean.class);
        }

        @Override
        public SelectToolsAddBean[] newArray(int size) {
            return new SelectToolsAddBean[size];
        }
    };
}
