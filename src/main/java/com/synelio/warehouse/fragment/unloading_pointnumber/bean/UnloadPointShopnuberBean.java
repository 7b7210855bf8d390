/*
 * Holds the result for one goods code: a list of batch codes and a list of object entries. Each
 * object entry describes an item with a unit, media URL, owner, item and unit ids, a name, a code
 * and its own attribute list. The outer class only stores and returns these values.
 * BatchListEntity is static, but ObjectInfoListEntity and its AttributeListEntity are inner
 * classes, so each instance of them is tied to an enclosing instance.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber.bean;

import java.io.Serializable;
import java.util.List;

public class UnloadPointShopnuberBean implements Serializable {
    private String goodsCode;
    /**
     * Both lists stay null until set and are stored without copying.
     */
    private List<BatchListEntity> batchList;
    private List<ObjectInfoListEntity> objectInfoList;

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setBatchList(List<BatchListEntity> batchList) {
        this.batchList = batchList;
    }

    public void setObjectInfoList(List<ObjectInfoListEntity> objectInfoList) {
        this.objectInfoList = objectInfoList;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public List<BatchListEntity> getBatchList() {
        return batchList;
    }

    public List<ObjectInfoListEntity> getObjectInfoList() {
        return objectInfoList;
    }

    /**
     * Same shape as BatchListBean.BatchListEntity but a distinct type, so instances of one cannot
     * go into a list typed for the other.
     */
    public static class BatchListEntity implements Serializable {
        private String batchCode;

        public void setBatchCode(String batchCode) {
            this.batchCode = batchCode;
        }

        public String getBatchCode() {
            return batchCode;
        }
    }

    /**
     * A non-static inner class: creating one in code needs an existing UnloadPointShopnuberBean,
     * as in outer.new ObjectInfoListEntity(). Serializing one also writes that enclosing bean
     * through the hidden outer reference.
     */
    public class ObjectInfoListEntity implements Serializable {

        private String unitName;
        private String mediaUrl;
        private String ownerUkid;
        /**
         * Ids here are text, while ShopnuberBean keeps item and unit ids as long.
         */
        private String itemUkid;
        private String goodsCode;
        private String unitUkid;
        private String goodsName;
        private List<AttributeListEntity> attributeList;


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
         * Also non-static, so it needs an enclosing ObjectInfoListEntity. It adds
         * attributeRelationUkid to the name/value pair that ShopnuberBean.AttributeListEntity
         * carries.
         */
        public class AttributeListEntity implements Serializable {
            private String attributeName;
            private String attributeRelationUkid;
            private String attributeValue;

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
