/*
 * Models one resource item as read from the gateway, each part filled by fastjson through setters.
 * The item has a name, an introduction, a unit, a category and an address, plus lists of labels,
 * attributes, media and identify codes. The nested beans mirror the JSON objects inside the item,
 * and every one implements Serializable, so the whole graph can go into a Bundle as one value.
 * Only IdentifyListBean and AttributeListBean are also Parcelable: each is written to a Parcel as
 * its own JSON text and parsed back through CREATOR, so those entries can be handed on one by one.
 */
package com.synelio.resource_center.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.List;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class InfomationBean implements Serializable {
    private String name;
    private String introduction;
    /**
     * Kept as text, so ids are compared as strings, not as numbers.
     */
    private String ukid;
    /**
     * Declared as List, so Java serialization of this bean succeeds only when the runtime list
     * class, such as ArrayList, is Serializable. The same holds for the other three lists.
     */
    private List<InfomationBean.LabelListBean> labelList;
    private List<InfomationBean.AttributeListBean> attributeList;
    private List<InfomationBean.MediaListBean> mediaList;
    /**
     * unitCharacter, unitName and unitUkid arrive as separate fields; nothing here keeps them
     * consistent with one another.
     */
    private String unitCharacter;
    private String unitName;
    private String unitUkid;
    /**
     * categoryUkid, categoryName and metaCategoryUkid are stored independently, and setting one
     * never changes the others.
     */
    private String categoryUkid;
    private String categoryName;
    private String metaCategoryUkid;
    private List<InfomationBean.IdentifyListBean> identifyList;
    /**
     * Null when the reply has no address object, so callers must check it before reading its
     * parts.
     */
    private InfomationBean.AddressBean address;
    /**
     * Item-level type, separate from the type field of each IdentifyListBean entry.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getUkid() {
        return ukid;
    }

    public void setUkid(String ukid) {
        this.ukid = ukid;
    }

    public List<InfomationBean.LabelListBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<InfomationBean.LabelListBean> labelList) {
        this.labelList = labelList;
    }

    public List<InfomationBean.AttributeListBean> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(List<InfomationBean.AttributeListBean> attributeList) {
        this.attributeList = attributeList;
    }

    public List<InfomationBean.MediaListBean> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<InfomationBean.MediaListBean> mediaList) {
        this.mediaList = mediaList;
    }

    public String getUnitCharacter() {
        return unitCharacter;
    }

    public void setUnitCharacter(String unitCharacter) {
        this.unitCharacter = unitCharacter;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(String unitUkid) {
        this.unitUkid = unitUkid;
    }

    public String getCategoryUkid() {
        return categoryUkid;
    }

    public void setCategoryUkid(String categoryUkid) {
        this.categoryUkid = categoryUkid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getMetaCategoryUkid() {
        return metaCategoryUkid;
    }

    public void setMetaCategoryUkid(String metaCategoryUkid) {
        this.metaCategoryUkid = metaCategoryUkid;
    }

    public List<InfomationBean.IdentifyListBean> getIdentifyList() {
        return identifyList;
    }

    public void setIdentifyList(List<InfomationBean.IdentifyListBean> identifyList) {
        this.identifyList = identifyList;
    }

    public InfomationBean.AddressBean getAddress() {
        return address;
    }

    public void setAddress(InfomationBean.AddressBean address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * One identify code of the item, as type, value and name. It is Parcelable, so a single entry
     * can be put in an Intent without the whole item.
     */
    public static class IdentifyListBean implements Serializable, Parcelable {
        private String type;
        private String value;
        private String name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** Parcelled as its JSON text, read back with fastjson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes one JSON string that createFromParcel reads back whole. Fields absent from
            // that text, such as nulls fastjson omits, come back null.
            dest.writeString(JSON.toJSONString(this));
        }

        /**
         * Android looks up this static field by name to rebuild entries from a Parcel, so it must
         * stay public, static and named CREATOR.
         */
        public static final Creator<IdentifyListBean> CREATOR = new Creator<IdentifyListBean>() {
            @Override
            public IdentifyListBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), IdentifyListBean.class);
            }

            @Override
            public IdentifyListBean[] newArray(int size) {
                // Returns an array of nulls for Parcel to fill when reading a typed array.
                return new IdentifyListBean[size];
            }
        };

    }

    /**
     * One attribute value of the item, with its unit name and an alias beside the raw value. It is
     * parcelled the same way as IdentifyListBean, as a single JSON string.
     */
    public static class AttributeListBean implements Serializable, Parcelable {
        private String attributeUkid;
        private String attributeValue;
        private String unitName;
        private String attributeName;
        /**
         * Stored apart from attributeValue. A reply may fill one, both or neither, and each is
         * left null when absent.
         */
        private String attributeValueAlias;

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

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public String getAttributeValueAlias() {
            return attributeValueAlias;
        }

        public void setAttributeValueAlias(String attributeValueAlias) {
            this.attributeValueAlias = attributeValueAlias;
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

        /**
         * Must stay public, static and named CREATOR, since Android finds it by that name when
         * unparcelling.
         */
        public static final Creator<AttributeListBean> CREATOR = new Creator<AttributeListBean>() {
            @Override
            public AttributeListBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), AttributeListBean.class);
            }

            @Override
            public AttributeListBean[] newArray(int size) {
                return new AttributeListBean[size];
            }
        };

    }

    /**
     * Address as text parts plus a map point. It is Serializable only, so it travels inside the
     * item rather than being parcelled on its own.
     */
    public static class AddressBean implements Serializable {
        private String province;
        private String city;
        /**
         * Filled from the JSON key distinct through setDistinct, so renaming the setter changes
         * which key fills it.
         */
        private String distinct;
        private String address;
        /**
         * Null when the reply has no point.
         */
        private InfomationBean.AddressBean.GsMapPointBean gsMapPoint;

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

        public String getDistinct() {
            return distinct;
        }

        public void setDistinct(String distinct) {
            this.distinct = distinct;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public InfomationBean.AddressBean.GsMapPointBean getGsMapPoint() {
            return gsMapPoint;
        }

        public void setGsMapPoint(InfomationBean.AddressBean.GsMapPointBean gsMapPoint) {
            this.gsMapPoint = gsMapPoint;
        }

        /**
         * Must stay Serializable, since AddressBean holds it and Java serialization of the item
         * fails on any non-Serializable field value.
         */
        public static class GsMapPointBean implements Serializable {
            /**
             * Primitive doubles, so a point that is present but lacks x or y reads that axis as
             * 0.0.
             */
            private double x;
            private double y;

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

        }

    }

    /**
     * Label id and name only; unlike GoodsSelectLabelBean.ListBean, it carries no select flag.
     */
    public static class LabelListBean implements Serializable {
        private String name;
        private String labelUkid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLabelUkid() {
            return labelUkid;
        }

        public void setLabelUkid(String labelUkid) {
            this.labelUkid = labelUkid;
        }

    }

    /**
     * Media url and name, both stored exactly as received with no checks.
     */
    public static class MediaListBean implements Serializable {
        private String url;
        private String name;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
