/*
 * Summarises a check task. It holds two totals, checkQtySum and planQtySum, one sumUnitName shared
 * by both, and a list of ListEntity rows. Each row is a goods record with unit, media, owner, item
 * and unit ids, code, name and attributes, plus two counts, realQty and checkedQty. The totals and
 * the rows are set separately and nothing in the class links them, so whoever fills the bean must
 * keep them consistent. Every member is a plain getter or setter with no checks.
 */
package com.synelio.warehouse.fragment.positioning_check.bean;

import java.io.Serializable;
import java.util.List;

public class TaskOverViewBean implements Serializable {

    /**
     * Not computed from list. With rows whose checkedQty values are 3 and 5, checkQtySum still
     * reads 0 until setCheckQtySum(8) is called.
     */
    private int checkQtySum;
    /**
     * Also set independently of list. When unset it reads 0, which cannot be told apart from a
     * plan of zero.
     */
    private int planQtySum;
    /**
     * ListEntity and its AttributeListEntity implement Serializable, so this bean can be
     * written with ObjectOutputStream while list holds entries.
     */
    private List<ListEntity> list;

    /**
     * Null until set. It is a single unit name for both sums, while each row keeps its own
     * unitName, and nothing checks that they agree.
     */
    private String sumUnitName;

    public String getSumUnitName() {
        return sumUnitName;
    }

    public void setSumUnitName(String sumUnitName) {
        this.sumUnitName = sumUnitName;
    }

    public void setCheckQtySum(int checkQtySum) {
        this.checkQtySum = checkQtySum;
    }

    public void setPlanQtySum(int planQtySum) {
        this.planQtySum = planQtySum;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public int getCheckQtySum() {
        return checkQtySum;
    }

    public int getPlanQtySum() {
        return planQtySum;
    }

    /**
     * Returns the stored list itself, so adding or removing rows through it changes this bean
     * without a call to setList.
     */
    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity implements Serializable {

        private String unitName;
        private String mediaUrl;
        /**
         * realQty and checkedQty are independent ints that default to 0. No difference or
         * comparison between them is computed here.
         */
        private int realQty;
        private int checkedQty;
        private String ownerUkid;
        private String itemUkid;
        private String goodsCode;
        private String unitUkid;
        private List<AttributeListEntity> attributeList;
        private String goodsName;

        public void setRealQty(int realQty) {
            this.realQty = realQty;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public void setCheckedQty(int checkedQty) {
            this.checkedQty = checkedQty;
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

        public int getRealQty() {
            return realQty;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public int getCheckedQty() {
            return checkedQty;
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
         * A third copy of the attribute triple type, distinct from those in
         * InventoryShowinfodateBean and InventoryPointShopnuberBean, so instances cannot be
         * assigned across beans.
         */
        public static class AttributeListEntity implements Serializable {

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
