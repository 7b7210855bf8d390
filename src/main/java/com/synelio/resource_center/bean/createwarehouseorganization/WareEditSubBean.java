package com.synelio.resource_center.bean.createwarehouseorganization;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class WareEditSubBean implements Serializable, Parcelable {
    private String abstractObjectUkid;
    private String introduction;
    private String ownerUkid;
    private ArrayList<AttributeBean> attributeList;
    private ArrayList<laberListBean> labelList;
    private ArrayList<MediaListBean> mediaList;

    public String getAbstractObjectUkid() {
        return abstractObjectUkid;
    }

    public void setAbstractObjectUkid(String abstractObjectUkid) {
        this.abstractObjectUkid = abstractObjectUkid;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(String ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public ArrayList<AttributeBean> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(ArrayList<AttributeBean> attributeList) {
        this.attributeList = attributeList;
    }

    public ArrayList<laberListBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(ArrayList<laberListBean> labelList) {
        this.labelList = labelList;
    }

    public ArrayList<MediaListBean> getMediaList() {
        return mediaList;
    }

    public void setMediaList(ArrayList<MediaListBean> mediaList) {
        this.mediaList = mediaList;
    }

    public static class AttributeBean implements Serializable, Parcelable {
        private String attributeUkid;
        private String attributeValue;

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

        @Override
        public int describeContents() {
            return 0;
        }

        /** Parcelled as its JSON text, read back with fastjson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(JSON.toJSONString(this));
        }

        public static final Creator<AttributeBean> CREATOR = new Creator<AttributeBean>() {
            @Override
            public AttributeBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), AttributeBean.class);
            }

            @Override
            public AttributeBean[] newArray(int size) {
                return new AttributeBean[size];
            }
        };

    }

    public static class laberListBean implements Serializable, Parcelable {
        private String labelUkid;

        public String getLabelUkid() {
            return labelUkid;
        }

        public void setLabelUkid(String labelUkid) {
            this.labelUkid = labelUkid;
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

        public static final Creator<laberListBean> CREATOR = new Creator<laberListBean>() {
            @Override
            public laberListBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), laberListBean.class);
            }

            @Override
            public laberListBean[] newArray(int size) {
                return new laberListBean[size];
            }
        };

    }

    public static class MediaListBean implements Serializable, Parcelable {
        private String mediaName;
        private String mediaType;
        private String primaryValue;
        private String relatedUrl;

        public String getMediaName() {
            return mediaName;
        }

        public void setMediaName(String mediaName) {
            this.mediaName = mediaName;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String getPrimaryValue() {
            return primaryValue;
        }

        public void setPrimaryValue(String primaryValue) {
            this.primaryValue = primaryValue;
        }

        public String getRelatedUrl() {
            return relatedUrl;
        }

        public void setRelatedUrl(String relatedUrl) {
            this.relatedUrl = relatedUrl;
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

        public static final Creator<MediaListBean> CREATOR = new Creator<MediaListBean>() {
            @Override
            public MediaListBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), MediaListBean.class);
            }

            @Override
            public MediaListBean[] newArray(int size) {
                return new MediaListBean[size];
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

    public static final Creator<WareEditSubBean> CREATOR = new Creator<WareEditSubBean>() {
        @Override
        public WareEditSubBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), WareEditSubBean.class);
        }

        @Override
        public WareEditSubBean[] newArray(int size) {
            return new WareEditSubBean[size];
        }
    };
}
