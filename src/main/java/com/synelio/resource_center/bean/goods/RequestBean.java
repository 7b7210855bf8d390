/*
 * Carries one entry of an item on its way to the gateway. A single flat class holds the fields for
 * media, address, identify code, category, label and attribute, and nothing here ties a field to
 * one kind, so a caller may set any mix. Every unset field stays null, except the x and y
 * coordinates, which stay 0.0.
 */
package com.synelio.resource_center.bean.goods;

import java.io.Serializable;

/**
 * One media, address, identify code, category, label or attribute entry of an item sent to the gateway.
 */
public class RequestBean implements Serializable {
    /**
     * mediaName, mediaType and relatedUrl describe a media entry, and all three start null.
     */
    private String mediaName;
    private String mediaType;
    private String relatedUrl;
    /**
     * address, city, country, district and province are separate text parts, and none is derived
     * from x and y.
     */
    private String address;
    private String city;
    private String country;
    private String district;
    private String province;
    /**
     * Primitive doubles default to 0.0, so an unset coordinate cannot be told apart from a real
     * 0.0.
     */
    private double x;
    private double y;
    /**
     * Unlike x and y, this axis is text, and it stays null until set.
     */
    private String z;
    /**
     * identifyCode pairs with identifyType, but setting one does not set the other.
     */
    private String identifyCode;
    private String identifyType;
    /**
     * categoryUkid and labelUkid are plain text ids, stored as given.
     */
    private String categoryUkid;
    private String labelUkid;
    /**
     * attributeUkid names the attribute and attributeValue holds its value as text, so a numeric
     * value must be turned into a string by the caller.
     */
    private String attributeUkid;
    private String attributeValue;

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

    public String getRelatedUrl() {
        return relatedUrl;
    }

    public void setRelatedUrl(String relatedUrl) {
        this.relatedUrl = relatedUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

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

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getIdentifyType() {
        return identifyType;
    }

    public void setIdentifyType(String identifyType) {
        this.identifyType = identifyType;
    }

    public String getCategoryUkid() {
        return categoryUkid;
    }

    public void setCategoryUkid(String categoryUkid) {
        this.categoryUkid = categoryUkid;
    }

    public String getLabelUkid() {
        return labelUkid;
    }

    public void setLabelUkid(String labelUkid) {
        this.labelUkid = labelUkid;
    }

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
