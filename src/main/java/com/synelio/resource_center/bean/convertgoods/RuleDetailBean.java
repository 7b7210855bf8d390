/*
 * Serializable description of one transform rule: its ukid, type strings, reversibility, name and
 * a list of detail lines. Each detail line names a goods item, quantity, unit and transform mode.
 * Both levels are plain getter and setter holders with no validation, and the outer list is stored
 * by reference. Every value except qty is a String, so reversible and the type fields carry no
 * fixed set of values here.
 */
package com.synelio.resource_center.bean.convertgoods;

import java.io.Serializable;
import java.util.List;

public class RuleDetailBean implements Serializable {

    private String itemTransformUkid;
    private String regulationType;
    /**
     * Kept as a String rather than a boolean; this class never parses or checks it.
     */
    private String reversible;
    private String transformName;
    private String transformType;
    /**
     * Null until set; the setter keeps the caller's list itself, so edits to that list show
     * through the getter.
     */
    private List<ItemTransformDetailBean> itemTransformDetail;

    public String getItemTransformUkid() {
        return itemTransformUkid;
    }

    public void setItemTransformUkid(String itemTransformUkid) {
        this.itemTransformUkid = itemTransformUkid;
    }

    public String getRegulationType() {
        return regulationType;
    }

    public void setRegulationType(String regulationType) {
        this.regulationType = regulationType;
    }

    public String getReversible() {
        return reversible;
    }

    public void setReversible(String reversible) {
        this.reversible = reversible;
    }

    public String getTransformName() {
        return transformName;
    }

    public void setTransformName(String transformName) {
        this.transformName = transformName;
    }

    public String getTransformType() {
        return transformType;
    }

    public void setTransformType(String transformType) {
        this.transformType = transformType;
    }

    public List<ItemTransformDetailBean> getItemTransformDetail() {
        return itemTransformDetail;
    }

    public void setItemTransformDetail(List<ItemTransformDetailBean> itemTransformDetail) {
        this.itemTransformDetail = itemTransformDetail;
    }

    /**
     * Static nested so it can be created and serialized without an outer RuleDetailBean; it
     * implements Serializable because the outer list must hold serializable elements for the whole
     * rule to serialize.
     */
    public static class ItemTransformDetailBean implements Serializable {

        private String goodsName;
        private String goodsUkid;
        private String identifyCode;
        private String itemTransformDetailUkid;
        /**
         * Repeats the parent's itemTransformUkid; nothing here keeps the two in step when either
         * is changed.
         */
        private String itemTransformUkid;
        private String objectType;
        /**
         * Stored as given; no format check is made.
         */
        private String picUrl;
        /**
         * Defaults to 0 when not set; no sign or range check is made, so zero or negative values
         * pass through.
         */
        private int qty;
        private String transformMode;
        private String transformObjectId;
        /**
         * unitCharacter, unitName and unitUkid are three independent fields; setting one does not
         * fill the others.
         */
        private String unitCharacter;
        private String unitName;
        private String unitUkid;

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

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsUkid() {
            return goodsUkid;
        }

        public void setGoodsUkid(String goodsUkid) {
            this.goodsUkid = goodsUkid;
        }

        public String getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(String identifyCode) {
            this.identifyCode = identifyCode;
        }

        public String getItemTransformDetailUkid() {
            return itemTransformDetailUkid;
        }

        public void setItemTransformDetailUkid(String itemTransformDetailUkid) {
            this.itemTransformDetailUkid = itemTransformDetailUkid;
        }

        public String getItemTransformUkid() {
            return itemTransformUkid;
        }

        public void setItemTransformUkid(String itemTransformUkid) {
            this.itemTransformUkid = itemTransformUkid;
        }

        public String getObjectType() {
            return objectType;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public String getTransformMode() {
            return transformMode;
        }

        public void setTransformMode(String transformMode) {
            this.transformMode = transformMode;
        }

        /**
         * Separate from goodsUkid; this class does not tie one to the other.
         */
        public String getTransformObjectId() {
            return transformObjectId;
        }

        public void setTransformObjectId(String transformObjectId) {
            this.transformObjectId = transformObjectId;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

    }
}
