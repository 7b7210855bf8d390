package com.synelio.resource_center.bean.convertgoods;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class RuleListBean implements Serializable, Parcelable {
    private ArrayList<RuleListBean.RuleBean> list;

    public ArrayList<RuleListBean.RuleBean> getList() {
        return list;
    }

    public void setList(ArrayList<RuleListBean.RuleBean> list) {
        this.list = list;
    }

    public static class RuleBean implements Serializable, Parcelable {
        private String itemTransformUkid;
        private String picUrl;
        private String transformName;
        private String regulationType;

        public String getItemTransformUkid() {
            return itemTransformUkid;
        }

        public void setItemTransformUkid(String itemTransformUkid) {
            this.itemTransformUkid = itemTransformUkid;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getTransformName() {
            return transformName;
        }

        public void setTransformName(String transformName) {
            this.transformName = transformName;
        }

        public String getRegulationType() {
            return regulationType;
        }

        public void setRegulationType(String regulationType) {
            this.regulationType = regulationType;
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

        public static final Creator<RuleBean> CREATOR = new Creator<RuleBean>() {
            @Override
            public RuleBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), RuleBean.class);
            }

            @Override
            public RuleBean[] newArray(int size) {
                return new RuleBean[size];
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

    public static final Creator<RuleListBean> CREATOR = new Creator<RuleListBean>() {
        @Override
        public RuleListBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), RuleListBean.class);
        }

        @Override
        public RuleListBean[] newArray(int size) {
            return new RuleListBean[size];
        }
    };
}
