package com.synelio.resource_center.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class GoodsInfoResponseBean implements Serializable, Parcelable {
    private int total;
    private ArrayList<GoodsInfoResponseBean.GoodsInfoDetailsBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<GoodsInfoResponseBean.GoodsInfoDetailsBean> getList() {
        return list;
    }

    public void setList(ArrayList<GoodsInfoResponseBean.GoodsInfoDetailsBean> list) {
        this.list = list;
    }

    public static class GoodsInfoDetailsBean implements Serializable, Parcelable {
        private String definedUkid;
        private String definedName;
        private String imgUrl;
        private String identifyCode;

        public String getDefinedUkid() {
            return definedUkid;
        }

        public void setDefinedUkid(String definedUkid) {
            this.definedUkid = definedUkid;
        }

        public String getDefinedName() {
            return definedName;
        }

        public void setDefinedName(String definedName) {
            this.definedName = definedName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(String identifyCode) {
            this.identifyCode = identifyCode;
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

        public static final Creator<GoodsInfoDetailsBean> CREATOR = new Creator<GoodsInfoDetailsBean>() {
            @Override
            public GoodsInfoDetailsBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), GoodsInfoDetailsBean.class);
            }

            @Override
            public GoodsInfoDetailsBean[] newArray(int size) {
                return new GoodsInfoDetailsBean[size];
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

    public static final Creator<GoodsInfoResponseBean> CREATOR = new Creator<GoodsInfoResponseBean>() {
        @Override
        public GoodsInfoResponseBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), GoodsInfoResponseBean.class);
        }

        @Override
        public GoodsInfoResponseBean[] newArray(int size) {
            return new GoodsInfoResponseBean[size];
        }
    };
}
