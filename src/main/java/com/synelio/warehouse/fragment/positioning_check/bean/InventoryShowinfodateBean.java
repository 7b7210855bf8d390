/*
 * Holds one goods record for display: unit name, media URL, quantity, owner, item and unit ids,
 * goods code and name, plus a list of attribute name, value and relation-id triples. It matches
 * ObjectInfoListEntity in InventoryPointShopnuberBean field for field except for the added qty,
 * yet shares no type with it, so converting between them means copying each field. All accessors
 * store and return values as given.
 */
package com.synelio.warehouse.fragment.positioning_check.bean;

import java.io.Serializable;
import java.util.List;

public class InventoryShowinfodateBean implements Serializable {

    private String unitName;
    private String mediaUrl;
    /**
     * The only numeric field. An unset qty reads 0, the same as a real quantity of zero, and the
     * setter accepts negative values without checking.
     */
    private int qty;
    private String ownerUkid;
    private String itemUkid;
    private String goodsCode;
    private String unitUkid;
    /**
     * Null until setAttributeList runs, so callers iterating it must handle null as well as an
     * empty list.
     */
    private List<AttributeListEntity> attributeList;
    private String goodsName;

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setQty(int qty) {
        this.qty = qty;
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

    public int getQty() {
        return qty;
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
     * Serializable like the outer class, so the whole record, attributes included, can be
     * serialized together.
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
