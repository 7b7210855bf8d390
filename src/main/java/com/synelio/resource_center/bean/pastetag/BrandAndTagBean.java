package com.synelio.resource_center.bean.pastetag;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class BrandAndTagBean implements Serializable, Parcelable {
    private List<String> brands;
    private List<Map<String, Object>> tags;

    public List<String> getBrands() {
        return brands;
    }

    public void setBrands(List<String> brands) {
        this.brands = brands;
    }

    public List<Map<String, Object>> getTags() {
        return tags;
    }

    public void setTags(List<Map<String, Object>> tags) {
        this.tags = tags;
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

    public static final Creator<BrandAndTagBean> CREATOR = new Creator<BrandAndTagBean>() {
        @Override
        public BrandAndTagBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), BrandAndTagBean.class);
        }

        @Override
        public BrandAndTagBean[] newArray(int size) {
            return new BrandAndTagBean[size];
        }
    };
}
