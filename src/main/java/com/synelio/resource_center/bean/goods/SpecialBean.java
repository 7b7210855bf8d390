package com.synelio.resource_center.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class SpecialBean implements Serializable, Parcelable {
    private String valueAlias;
    private String value;

    public String getValueAlias() {
        return valueAlias;
    }

    public void setValueAlias(String valueAlias) {
        this.valueAlias = valueAlias;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public static final Creator<SpecialBean> CREATOR = new Creator<SpecialBean>() {
        @Override
        public SpecialBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), SpecialBean.class);
        }

        @Override
        public SpecialBean[] newArray(int size) {
            return new SpecialBean[size];
        }
    };
}
