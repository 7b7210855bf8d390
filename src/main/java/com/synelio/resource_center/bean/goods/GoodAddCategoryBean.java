package com.synelio.resource_center.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class GoodAddCategoryBean implements Serializable, Parcelable {
    public static class DataBean implements Serializable, Parcelable {
        private String categoryTreeUkid;
        private String categoryUkid;
        private String leafNode;
        private String level;
        private String metaCategoryUkid;
        private String source;
        private String parentMetaCategoryUkid;

        public String getCategoryTreeUkid() {
            return categoryTreeUkid;
        }

        public void setCategoryTreeUkid(String categoryTreeUkid) {
            this.categoryTreeUkid = categoryTreeUkid;
        }

        public String getCategoryUkid() {
            return categoryUkid;
        }

        public void setCategoryUkid(String categoryUkid) {
            this.categoryUkid = categoryUkid;
        }

        public String getLeafNode() {
            return leafNode;
        }

        public void setLeafNode(String leafNode) {
            this.leafNode = leafNode;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getMetaCategoryUkid() {
            return metaCategoryUkid;
        }

        public void setMetaCategoryUkid(String metaCategoryUkid) {
            this.metaCategoryUkid = metaCategoryUkid;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getParentMetaCategoryUkid() {
            return parentMetaCategoryUkid;
        }

        public void setParentMetaCategoryUkid(String parentMetaCategoryUkid) {
            this.parentMetaCategoryUkid = parentMetaCategoryUkid;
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

    public static final Creator<GoodAddCategoryBean> CREATOR = new Creator<GoodAddCategoryBean>() {
        @Override
        public GoodAddCategoryBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), GoodAddCategoryBean.class);
        }

        @Override
        public GoodAddCategoryBean[] newArray(int size) {
            return new GoodAddCategoryBean[size];
        }
    };
}
