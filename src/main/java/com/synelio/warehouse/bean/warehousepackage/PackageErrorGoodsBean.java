/*
 * Holds one goods entry: a goods code, a quantity, an itemUkid and a list of attributes. Each
 * attribute is a nested AttributeBean holding a name, a value, a value alias and two unit fields.
 * Every String getter in both classes maps null to an empty string, and the list getter maps null
 * to an empty list, so readers can use the results without null checks. Setters store whatever
 * they are given, null included, and do no validation.
 */
package com.synelio.warehouse.bean.warehousepackage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackageErrorGoodsBean implements Serializable {

    private List<AttributeBean> attribute;
    private String goodsCode;
    private long goodsQty;
    private String itemUkid;

    public List<AttributeBean> getAttribute() {
        // When the field is null, each call returns a fresh empty ArrayList that is not stored, so
        // adding to that result leaves this bean unchanged; only setAttribute attaches a list, and
        // a non-null list comes back as the same instance.
        return attribute == null ? new ArrayList<AttributeBean>() : attribute;
    }

    public void setAttribute(List<AttributeBean> attribute) {
        this.attribute = attribute;
    }

    public String getGoodsCode() {
        return goodsCode == null ? "" : goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    /**
     * The quantity is a primitive long, so an unset value reads as 0 rather than null; there is no
     * range check, so negative values pass through.
     */
    public long getGoodsQty() {
        return goodsQty;
    }

    public void setGoodsQty(long goodsQty) {
        this.goodsQty = goodsQty;
    }

    public String getItemUkid() {
        return itemUkid == null ? "" : itemUkid;
    }

    public void setItemUkid(String itemUkid) {
        this.itemUkid = itemUkid;
    }

    public static class AttributeBean implements Serializable {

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
