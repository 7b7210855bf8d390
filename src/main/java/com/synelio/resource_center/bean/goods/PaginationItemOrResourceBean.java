package com.synelio.resource_center.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class PaginationItemOrResourceBean implements Serializable, Parcelable {
    private int total;
    private ArrayList<PaginationItemOrResourceBean.ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<PaginationItemOrResourceBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<PaginationItemOrResourceBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable, Parcelable {
        private String typeCode;
        private String name;
        private String address;
        private String picUrl;
        private long ukid;
        private String typeName;

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public long getUkid() {
            return ukid;
        }

        public void setUkid(long ukid) {
            this.ukid = ukid;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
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

    public static final Creator<PaginationItemOrResourceBean> CREATOR = new Creator<PaginationItemOrResourceBean>() {
        @Override
        public PaginationItemOrResourceBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), PaginationItemOrResourceBean.class);
        }

        @Override
        public PaginationItemOrResourceBean[] newArray(int size) {
            return new PaginationItemOrResourceBean[size];
        }
    };
}
