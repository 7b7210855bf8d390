package com.synelio.resource_center.bean.powersign;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class ManageSignBean implements Serializable, Parcelable {
    private ArrayList<ManageSignBean.ListBean> list;

    public ArrayList<ManageSignBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ManageSignBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable, Parcelable {
        private String tagId;
        private String tagType;
        private String tagName;
        private List<ManageSignBean.ListBean.RelatedItemsBean> relatedItems;

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getTagType() {
            return tagType;
        }

        public void setTagType(String tagType) {
            this.tagType = tagType;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public List<ManageSignBean.ListBean.RelatedItemsBean> getRelatedItems() {
            return relatedItems;
        }

        public void setRelatedItems(List<ManageSignBean.ListBean.RelatedItemsBean> relatedItems) {
            this.relatedItems = relatedItems;
        }

        public static class RelatedItemsBean implements Serializable, Parcelable {
            private String relaContentId;
            private String relaContentName;

            public String getRelaContentId() {
                return relaContentId;
            }

            public void setRelaContentId(String relaContentId) {
                this.relaContentId = relaContentId;
            }

            public String getRelaContentName() {
                return relaContentName;
            }

            public void setRelaContentName(String relaContentName) {
                this.relaContentName = relaContentName;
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

            public static final Creator<RelatedItemsBean> CREATOR = new Creator<RelatedItemsBean>() {
                @Override
                public RelatedItemsBean createFromParcel(Parcel source) {
                    return JSON.parseObject(source.readString(), RelatedItemsBean.class);
                }

                @Override
                public RelatedItemsBean[] newArray(int size) {
                    return new RelatedItemsBean[size];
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

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), ListBean.class);
            }

            @Override
            public ListBean[] newArray(int size) {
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
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<ManageSignBean> CREATOR = new Creator<ManageSignBean>() {
        @Override
        public ManageSignBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), ManageSignBean.class);
        }

        @Override
        public ManageSignBean[] newArray(int size) {
            return new ManageSignBean[size];
        }
    };
}
