/*
 * Collects one item's plain fields plus lists of CategoryBean, AttributeBean and RequestBean
 * entries, and lets the object cross Android components as a Parcelable. Parcelling turns the
 * whole tree, nested lists included, into one fastjson string. CREATOR parses that string back
 * into a new SaveItemBean, so only state reachable through getters and setters survives the trip.
 */
package com.synelio.resource_center.bean.productiontools;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import com.synelio.resource_center.bean.goods.RequestBean;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Item (tool) sent to the gateway when it is saved.
 */
public class SaveItemBean implements Serializable, Parcelable {
    private String name;
    private String stockId;
    private String type;
    private String ownerUkid;
    /**
     * Left null until set; the JSON written by writeToParcel then omits the key, and the parsed
     * copy gets null back, not an empty list.
     */
    private ArrayList<SaveItemBean.CategoryBean> categoryList;
    private String abstractObjectUkid;
    private ArrayList<SaveItemBean.AttributeBean> attributeList;
    private String unitUkid;
    /**
     * Elements are RequestBean objects from the goods package; they travel inside the same JSON
     * text, so they come back as whatever fastjson builds for RequestBean.
     */
    private ArrayList<RequestBean> mediaList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(String ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public ArrayList<SaveItemBean.CategoryBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<SaveItemBean.CategoryBean> categoryList) {
        this.categoryList = categoryList;
    }

    public String getAbstractObjectUkid() {
        return abstractObjectUkid;
    }

    public void setAbstractObjectUkid(String abstractObjectUkid) {
        this.abstractObjectUkid = abstractObjectUkid;
    }

    public ArrayList<SaveItemBean.AttributeBean> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(ArrayList<SaveItemBean.AttributeBean> attributeList) {
        this.attributeList = attributeList;
    }

    public String getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(String unitUkid) {
        this.unitUkid = unitUkid;
    }

    public ArrayList<RequestBean> getMediaList() {
        return mediaList;
    }

    public void setMediaList(ArrayList<RequestBean> mediaList) {
        this.mediaList = mediaList;
    }

    /**
     * One attribute entry of the item; all six fields are strings, including a unit id and unit
     * name kept alongside the item-level unitUkid.
     */
    public static class AttributeBean implements Serializable {
        private String attributeUkid;
        private String attributeValue;
        private String relationUkid;
        private String attributeValueAlias;
        private String unitName;
        private String unitUkid;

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

        public String getRelationUkid() {
            return relationUkid;
        }

        public void setRelationUkid(String relationUkid) {
            this.relationUkid = relationUkid;
        }

        public String getAttributeValueAlias() {
            return attributeValueAlias;
        }

        public void setAttributeValueAlias(String attributeValueAlias) {
            this.attributeValueAlias = attributeValueAlias;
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

    }

    /**
     * Pairs a category id with a code string; both stay null unless set.
     */
    public static class CategoryBean implements Serializable {
        private String categoryUkid;
        private String code;

        public String getCategoryUkid() {
            return categoryUkid;
        }

        public void setCategoryUkid(String categoryUkid) {
            this.categoryUkid = categoryUkid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

    }

    /**
     * Returns 0 because the parcel holds only a string and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON text, read back with fastjson. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string and ignores flags; createFromParcel must read exactly one
        // string back, so any writes added here need matching reads in the same order.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<SaveItemBean> CREATOR = new Creator<SaveItemBean>() {
        @Override
        public SaveItemBean createFromParcel(Parcel source) {
            // Builds a fresh SaveItemBean through its setters, so the result is a copy and not the
            // instance that was written.
            return JSON.parseObject(source.readString(), SaveItemBean.class);
        }

        @Override
        public SaveItemBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable arrays require.
            return new SaveItemBean[size];
        }
    };
}
