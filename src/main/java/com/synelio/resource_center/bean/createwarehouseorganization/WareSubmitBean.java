/*
 * Describes a new warehouse to create: name, type, introduction, owner id, attribute id/value
 * pairs, label ids, media entries, a postal address and a map point. The nested types give the
 * JSON its shape. cmAddress and gsMapPoint become nested objects, and the three lists become
 * arrays of objects. fastjson's default writer drops null fields, so only the parts a caller set
 * are sent.
 */
package com.synelio.resource_center.bean.createwarehouseorganization;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Warehouse sent to createStock.createStock.
 */
public class WareSubmitBean implements Serializable {
    private String introduction;
    private String name;
    private String ownerUkid;
    /**
     * The type is plain text, and nothing here checks its value.
     */
    private String type;
    private ArrayList<AttributeBean> attributeList;
    /**
     * fastjson takes the key names cmAddress and gsMapPoint from the getters, so renaming those
     * accessors changes the JSON keys.
     */
    private AddressBean cmAddress;
    private MapPointBean gsMapPoint;
    private ArrayList<laberListBean> labelList;
    /**
     * As in WareEditSubBean, a null list is left out of the JSON, while an empty one is sent as an
     * empty array.
     */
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

    /**
     * One attribute id with its value, both as text.
     */
    public static class AttributeBean implements Serializable {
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

    }

    /**
     * The address is split into country, province, city and district plus a free-text line. No
     * part is checked or derived from another.
     */
    public static class AddressBean implements Serializable {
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

    }

    public static class MapPointBean implements Serializable {
        /**
         * x and y are doubles, so they are always written, as 0.0 when never set. The String
         * fields, by contrast, drop out when null.
         */
        private double x;
        private double y;
        /**
         * z is text, not a number like x and y, and it is left out when null.
         */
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

    }

    /**
     * The same one-field wrapper as in WareEditSubBean, but a distinct type, so the two cannot be
     * swapped.
     */
    public static class laberListBean implements Serializable {
        private String labelUkid;

        public String getLabelUkid() {
            return labelUkid;
        }

        public void setLabelUkid(String labelUkid) {
            this.labelUkid = labelUkid;
        }

    }

    /**
     * One media entry; all four fields are text and are left out when null.
     */
    public static class MediaListBean implements Serializable {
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

    }
}
