/*
 * Bundles a url, an index and three lists of ids into one object that can be passed as either
 * Serializable or Parcelable. The Parcelable path writes the whole object as a single JSON string,
 * and CREATOR parses it back, so the lists come back as whatever fastjson builds for List<String>.
 */
package com.synelio.resource_center.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.List;

/**
 * Parameters handed to the resource-evaluation H5 pages (url, tab index, business units, categories, items).
 */
public class WebDataBean implements Serializable, Parcelable {
    private String url;
    /**
     * A String, not a number, so callers format and parse it themselves; it is null when unset.
     */
    private String index;
    /**
     * Each of the three id lists may be null or empty, and nothing here tells the two apart.
     */
    private List<String> categoryUkid;
    private List<String> itemUkid;
    private List<String> businessId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public List<String> getCategoryUkid() {
        return categoryUkid;
    }

    public void setCategoryUkid(List<String> categoryUkid) {
        this.categoryUkid = categoryUkid;
    }

    public List<String> getItemUkid() {
        return itemUkid;
    }

    public void setItemUkid(List<String> itemUkid) {
        this.itemUkid = itemUkid;
    }

    public List<String> getBusinessId() {
        return businessId;
    }

    public void setBusinessId(List<String> businessId) {
        this.businessId = businessId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON text, read back with fastjson. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string goes out and one comes back, so writing anything more here would shift what
        // createFromParcel reads.
        dest.writeString(JSON.toJSONString(this));
    }

    /**
     * Must stay public, static and named CREATOR for Android to rebuild the object from a Parcel.
     */
    public static final Creator<WebDataBean> CREATOR = new Creator<WebDataBean>() {
        @Override
        public WebDataBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), WebDataBean.class);
        }

        @Override
        public WebDataBean[] newArray(int size) {
            return new WebDataBean[size];
        }
    };
}
