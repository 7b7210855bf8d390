/*
 * Carries one page of a list reply: a page number and items that each hold a name, a media URL,
 * two code lists, attribute values, an item id and a selected flag. The outer bean and each item
 * can go into a Parcel, and each writes itself as one fastjson JSON string that its CREATOR parses
 * back. A parcelled BatchListBean therefore carries its items inside its own JSON, not through
 * their writeToParcel. The attribute entries are Serializable only and reach a Parcel only inside
 * that JSON.
 */
package com.synelio.resource_center.bean.batch;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class BatchListBean implements Serializable, Parcelable {
    /**
     * Stays null when the reply has no list key, so callers check it before iterating.
     */
    private ArrayList<BatchListBean.ListBean> list;
    /**
     * 0 when the reply leaves the page out, because fastjson then never calls the setter.
     */
    private int page;

    public ArrayList<BatchListBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<BatchListBean.ListBean> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public static class ListBean implements Serializable, Parcelable {
        private String name;
        private String mediaUrl;
        private List<String> identifyCodeList;
        private List<BatchListBean.ListBean.CmAttributeRelationListBean> cmAttributeRelationList;
        private List<String> materialObjectCodeList;
        private String itemUkid;
        /**
         * False unless the JSON has a selected key. Because it is part of the JSON text, a
         * selection made on screen survives parcelling.
         */
        private boolean selected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public List<String> getIdentifyCodeList() {
            return identifyCodeList;
        }

        public void setIdentifyCodeList(List<String> identifyCodeList) {
            this.identifyCodeList = identifyCodeList;
        }

        public List<BatchListBean.ListBean.CmAttributeRelationListBean> getCmAttributeRelationList() {
            return cmAttributeRelationList;
        }

        public void setCmAttributeRelationList(List<BatchListBean.ListBean.CmAttributeRelationListBean> cmAttributeRelationList) {
            this.cmAttributeRelationList = cmAttributeRelationList;
        }

        public List<String> getMaterialObjectCodeList() {
            return materialObjectCodeList;
        }

        public void setMaterialObjectCodeList(List<String> materialObjectCodeList) {
            this.materialObjectCodeList = materialObjectCodeList;
        }

        public String getItemUkid() {
            return itemUkid;
        }

        public void setItemUkid(String itemUkid) {
            this.itemUkid = itemUkid;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Only attributeValue is mapped, and fastjson skips any other keys in each relation entry.
         */
        public static class CmAttributeRelationListBean implements Serializable {
            private String attributeValue;

            public String getAttributeValue() {
                return attributeValue;
            }

            public void setAttributeValue(String attributeValue) {
                this.attributeValue = attributeValue;
            }

        }

        @Override
        public int describeContents() {
            // 0 means no file descriptors are in the parcelled content.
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
                // Builds a new item from the one string written above, not the object that was
                // parcelled.
                return JSON.parseObject(source.readString(), ListBean.class);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Parcel uses this when reading typed arrays, and the entries start as null.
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
        // Serialises the whole page in one string, items included; the items' own writeToParcel is
        // not called here.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<BatchListBean> CREATOR = new Creator<BatchListBean>() {
        @Override
        public BatchListBean createFromParcel(Parcel source) {
            // The nested list is rebuilt from the same JSON, so it holds new ListBean objects.
            return JSON.parseObject(source.readString(), BatchListBean.class);
        }

        @Override
        public BatchListBean[] newArray(int size) {
            return new BatchListBean[size];
        }
    };
}
