/*
 * Describes the result of a goods lookup: a goodsCode, an otherCode and otherMsg pair, and a list
 * of ObjectInfoListEntity. Each entry is one goods record with unit, media URL, owner, item and
 * unit ids, a name, and an attribute list of name, value and relation-id triples. Every type is
 * Serializable and every member is a plain getter or setter, so nothing is derived or checked.
 * Lists and Strings stay null until set, and the getters return the stored list references.
 */
package com.synelio.warehouse.fragment.positioning_check.bean;

import java.io.Serializable;
import java.util.List;

public class InventoryPointShopnuberBean implements Serializable {

    private String goodsCode;
    private List<ObjectInfoListEntity> objectInfoList;
    private String otherCode;
    private String otherMsg;

    public String getOtherCode() {
        return otherCode;
    }

    public void setOtherCode(String otherCode) {
        this.otherCode = otherCode;
    }

    /**
     * Reads the otherMsg field, but the accessor spells the name ohterMsg. Tools that bind through
     * getters and setters see a property named ohterMsg, while tools that bind through fields see
     * otherMsg.
     */
    public String getOhterMsg() {
        return otherMsg;
    }

    /**
     * Writes otherMsg and pairs with getOhterMsg. Renaming one accessor without the other breaks
     * the getter/setter pairing that property-based tools rely on.
     */
    public void setOhterMsg(String ohterMsg) {
        this.otherMsg = ohterMsg;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setObjectInfoList(List<ObjectInfoListEntity> objectInfoList) {
        this.objectInfoList = objectInfoList;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public List<ObjectInfoListEntity> getObjectInfoList() {
        return objectInfoList;
    }

    public static class ObjectInfoListEntity implements Serializable{

        private String unitName;
        private String mediaUrl;
        private String ownerUkid;
        private String itemUkid;
        /**
         * Each entry carries its own goodsCode next to the outer one. Nothing here keeps the two
         * equal, so a list may hold records whose code differs from the bean's goodsCode.
         */
        private String goodsCode;
        private String unitUkid;
        private List<AttributeListEntity> attributeList;
        private String goodsName;

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public void setOwnerUkid(String ownerUkid) {
            this.ownerUkid = ownerUkid;
        }

        public void setItemUkid(String itemUkid) {
            this.itemUkid = itemUkid;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setAttributeList(List<AttributeListEntity> attributeList) {
            this.attributeList = attributeList;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public String getOwnerUkid() {
            return ownerUkid;
        }

        public String getItemUkid() {
            return itemUkid;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public List<AttributeListEntity> getAttributeList() {
            return attributeList;
        }

        /**
         * Has the same three String fields as InventoryShowinfodateBean.AttributeListEntity and
         * TaskOverViewBean's nested AttributeListEntity, but is a separate type. Moving attributes
         * between these beans therefore means copying field by field.
         */
        public static class AttributeListEntity implements Serializable{

            private String attributeValue;
            private String attributeName;
            private String attributeRelationUkid;

            public void setAttributeValue(String attributeValue) {
                this.attributeValue = attributeValue;
            }

            public void setAttributeName(String attributeName) {
                this.attributeName = attributeName;
            }

            public void setAttributeRelationUkid(String attributeRelationUkid) {
                this.attributeRelationUkid = attributeRelationUkid;
            }

            public String getAttributeValue() {
                return attributeValue;
            }

            public String getAttributeName() {
                return attributeName;
            }

            public String getAttributeRelationUkid() {
                return attributeRelationUkid;
            }
        }
    }
}
