/*
 * Holds one page of labels, a count and a list of ListBean entries with id, name and a select
 * flag, filled by fastjson through setters. A ListBean can be put in a Parcel as one JSON string
 * and rebuilt through CREATOR, which keeps its select state along with the id and name.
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
public class GoodsSelectLabelBean implements Serializable {
    private ArrayList<GoodsSelectLabelBean.ListBean> list;
    /**
     * Primitive, so an absent count reads 0 even when list is non-empty; the two are never checked
     * against each other.
     */
    private int total;

    /**
     * Returns the list field itself, so callers that change it change this bean.
     */
    public ArrayList<GoodsSelectLabelBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<GoodsSelectLabelBean.ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListBean implements Serializable, Parcelable {
        private String labelUkid;
        private String labelName;
        /**
         * Defaults to false. It is written into the parcelled JSON under select through isSelect,
         * so a chosen label stays chosen after the round trip.
         */
        private boolean select;

        public String getLabelUkid() {
            return labelUkid;
        }

        public void setLabelUkid(String labelUkid) {
            this.labelUkid = labelUkid;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** Parcelled as its JSON text, read back with fastjson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // One string per entry, which createFromParcel reads back as exactly one string.
            dest.writeString(JSON.toJSONString(this));
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                // A null string from the parcel makes fastjson return null, and text that cannot
                // be parsed throws, rather than giving an empty entry.
                return JSON.parseObject(source.readString(), ListBean.class);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns a null-filled array of the requested size for Parcel to fill.
                return new ListBean[size];
            }
        };

    }
}
