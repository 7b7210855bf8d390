/*
 * Holds a page of attribute entries, a count plus a list of ListBean, filled by fastjson through
 * the getters and setters. Each ListBean can also go into a Parcel as one JSON string and come
 * back through CREATOR, so an entry keeps its select and fromCategory flags when passed between
 * Android components.
 */
package com.synelio.resource_center.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class GoodsAttributesBean implements Serializable {
    /**
     * Primitive, so a reply that omits the count reads as 0, the same as an empty result.
     */
    private int total;
    private ArrayList<GoodsAttributesBean.ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the held list itself, not a copy, so adding, removing or flagging entries through it
     * changes this bean.
     */
    public ArrayList<GoodsAttributesBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<GoodsAttributesBean.ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so fastjson can build it with its implicit no-argument constructor. Serializable, so
     * the outer bean can be Java-serialized together with its list.
     */
    public static class ListBean implements Serializable, Parcelable {
        private String attributeUkid;
        private String attributeValue;
        private String attributeName;
        /**
         * Both flags default to false and have is-getters, so fastjson writes them under the keys
         * select and fromCategory.
         */
        private boolean select;
        private boolean fromCategory;

        public String getAttributeUkid() {
            return attributeUkid;
        }

        public void setAttributeUkid(String attributeUkid) {
            this.attributeUkid = attributeUkid;
        }

        public String getAttributeValue() {
            return attributeValue;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isFromCategory() {
            return fromCategory;
        }

        public void setFromCategory(boolean fromCategory) {
            this.fromCategory = fromCategory;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** Parcelled as its JSON text, read back with fastjson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes exactly one string, and createFromParcel reads exactly one back. Null fields,
            // which fastjson leaves out of the text, come back null.
            dest.writeString(JSON.toJSONString(this));
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), ListBean.class);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of nulls of the given size for Parcel to fill when it reads a
                // typed array.
                return new ListBean[size];
            }
        };

    }
}
