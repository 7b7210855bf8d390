package com.synelio.resource_center.bean.pastetag;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class ChooseCateBean implements Serializable, Parcelable {
    public static class CateBean implements Serializable, Parcelable {
        private String barCode;
        private long goodsUkid;
        private String goodsName;

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public long getGoodsUkid() {
            return goodsUkid;
        }

        public void setGoodsUkid(long goodsUkid) {
            this.goodsUkid = goodsUkid;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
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

        public static final Creator<CateBean> CREATOR = new Creator<CateBean>() {
            @Override
            public CateBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), CateBean.class);
            }

            @Override
            public CateBean[] newArray(int size) {
                return new CateBean[size];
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

    public static final Creator<ChooseCateBean> CREATOR = new Creator<ChooseCateBean>() {
        @Override
        public ChooseCateBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), ChooseCateBean.class);
        }

        @Override
        public ChooseCateBean[] newArray(int size) {
            return new ChooseCateBean[size];
        }
    };
}
