package com.synelio.resource_center.bean.convertgoods;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class BrowseGoodsBean implements Serializable, Parcelable {
    private ArrayList<BrowseGoodsBean.ListBean> list;

    public ArrayList<BrowseGoodsBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<BrowseGoodsBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable, Parcelable {
        private int selNum;
        private String ukid;
        private String unitUkid;
        private String picUrl;
        private String name;
        private String identifyCode;
        private String unitName;

        public int getSelNum() {
            return selNum;
        }

        public void setSelNum(int selNum) {
            this.selNum = selNum;
        }

        public String getUkid() {
            return ukid;
        }

        public void setUkid(String ukid) {
            this.ukid = ukid;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(String identifyCode) {
            this.identifyCode = identifyCode;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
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

    public static final Creator<BrowseGoodsBean> CREATOR = new Creator<BrowseGoodsBean>() {
        @Override
        public BrowseGoodsBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), BrowseGoodsBean.class);
        }

        @Override
        public BrowseGoodsBean[] newArray(int size) {
            return new BrowseGoodsBean[size];
        }
    };
}
