/*
 * Describes one scanned goods line: its codes, a media URL, planned, actual and total surplus
 * quantities, and a list of nested GoodsAttribute entries holding name, value, alias and unit
 * text. All String getters, including those of GoodsAttribute, return an empty string in place of
 * null, and the attribute getter returns an empty list in place of null. The three quantities are
 * independent primitive longs; nothing here computes one from another or checks that they agree.
 */
package com.synelio.warehouse.bean.warehousepackage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScanGoodsBean implements Serializable {

    /**
     * Every quantity field reads as 0 when never set, and no code in this class relates actualQty
     * to planQty, so any comparison between the two is left to the caller.
     */
    private long actualQty;
    private List<GoodsAttribute> attribute;
    private String goodsCode;
    private String itemUkid;
    private long planQty;
    private long totalSurplusQty;
    private String mediaUrl;

    public String getMediaUrl() {
        return mediaUrl == null ? "" : mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public long getActualQty() {
        return actualQty;
    }

    public void setActualQty(long actualQty) {
        this.actualQty = actualQty;
    }

    public List<GoodsAttribute> getAttribute() {
        // A null field yields a new empty ArrayList that is not kept, so items added to it are
        // lost; only setAttribute attaches a list, and a non-null list is returned as the same
        // instance, so changes to it show up in this bean.
        return attribute == null ? new ArrayList<GoodsAttribute>() : attribute;
    }

    public void setAttribute(List<GoodsAttribute> attribute) {
        this.attribute = attribute;
    }

    public String getGoodsCode() {
        return goodsCode == null ? "" : goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getItemUkid() {
        return itemUkid == null ? "" : itemUkid;
    }

    public void setItemUkid(String itemUkid) {
        this.itemUkid = itemUkid;
    }

    public long getPlanQty() {
        return planQty;
    }

    public void setPlanQty(long planQty) {
        this.planQty = planQty;
    }

    public long getTotalSurplusQty() {
        return totalSurplusQty;
    }

    public void setTotalSurplusQty(long totalSurplusQty) {
        this.totalSurplusQty = totalSurplusQty;
    }

    public static class GoodsAttribute implements Serializable {

        private String attributeName;
        private String attributeValue;
        private String attributeValueAlias;
        private String unitCharacter;
        private String unitName;


        public String getAttributeName() {
            return attributeName == null ? "" : attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public String getAttributeValue() {
            return attributeValue == null ? "" : attributeValue;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }

        public String getAttributeValueAlias() {
            return attributeValueAlias == null ? "" : attributeValueAlias;
        }

        public void setAttributeValueAlias(String attributeValueAlias) {
            this.attributeValueAlias = attributeValueAlias;
        }

        public String getUnitCharacter() {
            return unitCharacter == null ? "" : unitCharacter;
        }

        public void setUnitCharacter(String unitCharacter) {
            this.unitCharacter = unitCharacter;
        }

        public String getUnitName() {
            return unitName == null ? "" : unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
    }
}
