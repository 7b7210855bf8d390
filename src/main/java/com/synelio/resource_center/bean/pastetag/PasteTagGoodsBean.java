package com.synelio.resource_center.bean.pastetag;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class PasteTagGoodsBean implements Serializable, Parcelable {
    private ArrayList<PasteTagGoodsBean.TagGoodsBean> list;

    public ArrayList<PasteTagGoodsBean.TagGoodsBean> getList() {
        return list;
    }

    public void setList(ArrayList<PasteTagGoodsBean.TagGoodsBean> list) {
        this.list = list;
    }

    public static class TagGoodsBean implements Serializable, Parcelable {
        private String spuName;
        private Long spuUkid;
        private String spuPriUrl;
        private String identifyCode;

        public String getSpuName() {
            return spuName;
        }

        public void setSpuName(String spuName) {
            this.spuName = spuName;
        }

        public Long getSpuUkid() {
            return spuUkid;
        }

        public void setSpuUkid(Long spuUkid) {
            this.spuUkid = spuUkid;
        }

        public String getSpuPriUrl() {
            return spuPriUrl;
        }

        public void setSpuPriUrl(String spuPriUrl) {
            this.spuPriUrl = spuPriUrl;
        }

        public String getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(String identifyCode) {
            this.identifyCode = identifyCode;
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

        public static final Creator<TagGoodsBean> CREATOR = new Creator<TagGoodsBean>() {
            @Override
            public TagGoodsBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), TagGoodsBean.class);
            }

            @Override
            public TagGoodsBean[] newArray(int size) {
                return new TagGoodsBean[size];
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

    public static final Creator<PasteTagGoodsBean> CREATOR = new Creator<PasteTagGoodsBean>() {
        @Override
        public PasteTagGoodsBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), PasteTagGoodsBean.class);
        }

        @Override
        public PasteTagGoodsBean[] newArray(int size) {
            return new PasteTagGoodsBean[size];
        }
    };
}
