package com.synelio.resource_center.bean.pastetag;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class ChooseTagBean implements Serializable, Parcelable {
    private ArrayList<ChooseTagBean.TagBean> list;
    private int total;

    public ArrayList<ChooseTagBean.TagBean> getList() {
        return list;
    }

    public void setList(ArrayList<ChooseTagBean.TagBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class TagBean implements Serializable, Parcelable {
        private long tagUkid;
        private String relationGoodsCount;
        private String tagName;

        public long getTagUkid() {
            return tagUkid;
        }

        public void setTagUkid(long tagUkid) {
            this.tagUkid = tagUkid;
        }

        public String getRelationGoodsCount() {
            return relationGoodsCount;
        }

        public void setRelationGoodsCount(String relationGoodsCount) {
            this.relationGoodsCount = relationGoodsCount;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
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

        public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
            @Override
            public TagBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), TagBean.class);
            }

            @Override
            public TagBean[] newArray(int size) {
                return new TagBean[size];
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

    public static final Creator<ChooseTagBean> CREATOR = new Creator<ChooseTagBean>() {
        @Override
        public ChooseTagBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), ChooseTagBean.class);
        }

        @Override
        public ChooseTagBean[] newArray(int size) {
            return new ChooseTagBean[size];
        }
    };
}
