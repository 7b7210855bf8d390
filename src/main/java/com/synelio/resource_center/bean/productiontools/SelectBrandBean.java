package com.synelio.resource_center.bean.productiontools;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class SelectBrandBean implements Serializable, Parcelable {
    private ArrayList<SelectBrandBean.ListBean> list;

    public ArrayList<SelectBrandBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<SelectBrandBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable, Parcelable {
        private String attributeUkid;

        public String getAttributeUkid() {
            return attributeUkid;
        }

        public void setAttributeUkid(String attributeUkid) {
            this.attributeUkid = attributeUkid;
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

    public static final Creator<SelectBrandBean> CREATOR = new Creator<SelectBrandBean>() {
        @Override
        public SelectBrandBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), SelectBrandBean.class);
        }

        @Override
        public SelectBrandBean[] newArray(int size) {
            return new SelectBrandBean[size];
        }
    };
}
