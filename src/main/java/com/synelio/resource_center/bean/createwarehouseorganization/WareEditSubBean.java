/*
 * Describes an edit to an existing warehouse: its object id, an introduction, an owner id, and
 * lists of attribute id/value pairs, label ids and media entries. Its nested types match those in
 * WareSubmitBean but are separate classes, so moving values between the two means copying them
 * field by field. Every part is Serializable only.
 */
package com.synelio.resource_center.bean.createwarehouseorganization;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Warehouse changes sent to createStock.updateStock.
 */
public class WareEditSubBean implements Serializable {
    /**
     * Selects which existing warehouse the other fields change.
     */
    private String abstractObjectUkid;
    private String introduction;
    private String ownerUkid;
    /**
     * The lists start as null. fastjson's default writer leaves null fields out, so an unset list
     * is not sent at all, while an empty one goes out as an empty array.
     */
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
     * Wraps one label id per entry, so each label is written as an object in the JSON array rather
     * than as a bare string.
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
     * One media entry with a name, a type, a primary value and a related URL, all as text.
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
