package com.synelio.resource_center.bean.createwarehouseorganization;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class WareSubmitBean implements Serializable, Parcelable {
    private String introduction;
    private String name;
    private String ownerUkid;
    private String type;
    private ArrayList<AttributeBean> attributeList;
    private AddressBean cmAddress;
    private MapPointBean gsMapPoint;
    private ArrayList<laberListBean> labelList;
    private ArrayList<MediaListBean> mediaList;

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(String ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<AttributeBean> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(ArrayList<AttributeBean> attributeList) {
        this.attributeList = attributeList;
    }

    public AddressBean getCmAddress() {
        return cmAddress;
    }

    public void setCmAddress(AddressBean cmAddress) {
        this.cmAddress = cmAddress;
    }

    public MapPointBean getGsMapPoint() {
        return gsMapPoint;
    }

    public void setGsMapPoint(MapPointBean gsMapPoint) {
        this.gsMapPoint = gsMapPoint;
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

    public static class AddressBean implements Serializable, Parcelable {
        private String address;
        private String country;
        private String province;
        private String city;
        private String district;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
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

        public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
            @Override
            public AddressBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), AddressBean.class);
            }

            @Override
            public AddressBean[] newArray(int size) {
                return new AddressBean[size];
            }
        };

    }

    public static class MapPointBean implements Serializable, Parcelable {
        private double x;
        private double y;
        private String z;

        public double getX() {
            return x;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }

        public String getZ() {
            return z;
        }

        public void setZ(String z) {
            this.z = z;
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

        public static final Creator<MapPointBean> CREATOR = new Creator<MapPointBean>() {
            @Override
            public MapPointBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), MapPointBean.class);
            }

            @Override
            public MapPointBean[] newArray(int size) {
                return new MapPointBean[size];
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

    public static final Creator<WareSubmitBean> CREATOR = new Creator<WareSubmitBean>() {
        @Override
        public WareSubmitBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), WareSubmitBean.class);
        }

        @Override
        public WareSubmitBean[] newArray(int size) {
            return new WareSubmitBean[size];
        }
    };
}
