package com.synelio.resource_center.bean.res;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class ResBean implements Serializable, Parcelable {
    public static class DataBean implements Serializable, Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        /** Parcelled as its JSON text, read back with fastjson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(JSON.toJSONString(this));
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), DataBean.class);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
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

    public static final Creator<ResBean> CREATOR = new Creator<ResBean>() {
        @Override
        public ResBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), ResBean.class);
        }

        @Override
        public ResBean[] newArray(int size) {
            return new ResBean[size];
        }
    };
}
