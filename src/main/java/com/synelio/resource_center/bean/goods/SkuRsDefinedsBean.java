/*
 * Plain holder for one SKU's status, unit, code, image URL and a flat list of attribute ID and
 * value pairs. Unlike the other beans in this package it implements neither Serializable nor
 * Parcelable, so it can't be placed in a Bundle or serialized as it stands.
 */
package com.synelio.resource_center.bean.goods;

import java.util.List;

public class SkuRsDefinedsBean {

    /**
     * skuUkid : SKUUKID
     * status : 1
     * unitUkid : unitUkid
     * skuCode : skuCode
     * skuUrl : skuUrl
     * attributeItems : [{"attributeUkid":"attributeUkid","attributeValue":"attributeValue"}]
     */

    private String skuUkid;//商品信息ID
    /**
     * Stored as a String even though the sample shows 1, so comparisons must be made against the
     * text "1", not the number.
     */
    private String status;//商品状态
    private String unitUkid;//单位
    private String skuCode;//商品编码
    private String skuUrl;//商品图片url

    public String getSkuUkid() {
        return skuUkid;
    }

    public void setSkuUkid(String skuUkid) {
        this.skuUkid = skuUkid;
    }

    /**
     * Null until set; each entry carries only an attribute ID and a value, with no name or unit.
     */
    private List<AttributeItemsBean> attributeItems;//属性集合

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(String unitUkid) {
        this.unitUkid = unitUkid;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuUrl() {
        return skuUrl;
    }

    public void setSkuUrl(String skuUrl) {
        this.skuUrl = skuUrl;
    }

    public List<AttributeItemsBean> getAttributeItems() {
        return attributeItems;
    }

    public void setAttributeItems(List<AttributeItemsBean> attributeItems) {
        this.attributeItems = attributeItems;
    }

    /**
     * A bare ID and value pair; it has none of the rule or constraint lists that the attribute
     * items in SkuDetailBean carry.
     */
    public static class AttributeItemsBean {
        /**
         * attributeUkid : attributeUkid
         * attributeValue : attributeValue
         */

        private String attributeUkid;//属性自身ID
        private String attributeValue;//属性值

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
}
