/*
 * Describes one goods item: name, code, unit name, numeric item and unit ids, and a list of
 * name/value attribute pairs. The accessors are named getGoodName and getGoodCode while the fields
 * are goodsName and goodsCode, so callers must use the shorter accessor names.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber.bean;

import java.io.Serializable;
import java.util.List;

public class ShopnuberBean implements Serializable {

    private String goodsName;
    private String unitName;
    /**
     * Both ids are primitive longs and read as 0 when never set.
     */
    private long itemUkid;
    private long unitUkid;
    private String goodsCode;
    /**
     * Null until setAttributeList is called; the given list object itself is stored and returned,
     * not copied.
     */
    private List<AttributeListEntity> attributeList;


    public String getGoodName() {
        return goodsName;
    }

    public void setGoodName(String goodName) {
        this.goodsName = goodName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public long getItemUkid() {
        return itemUkid;
    }

    public void setItemUkid(long itemUkid) {
        this.itemUkid = itemUkid;
    }

    public long getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(long unitUkid) {
        this.unitUkid = unitUkid;
    }

    public String getGoodCode() {
        return goodsCode;
    }

    public void setGoodCode(String goodCode) {
        this.goodsCode = goodCode;
    }

    public List<AttributeListEntity> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(List<AttributeListEntity> attributeList) {
        this.attributeList = attributeList;
    }

    /**
     * Static nested, so entries can be created without an enclosing ShopnuberBean; each holds one
     * attribute name and its value as text.
     */
    public static class AttributeListEntity implements Serializable{
        private String attributeName;
        private String attributeValue;

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }



        public String getAttributeValue() {
            return attributeValue;
        }

        public String getAttributeName() {
            return attributeName;
        }


    }

}
