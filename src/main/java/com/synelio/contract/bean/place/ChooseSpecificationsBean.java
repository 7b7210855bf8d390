/*
 * Declares no fields of its own; its only content is the nested ProductSpecsBean, a spec row with
 * ids, a price and unit held as text, and int stock and status. The same eight fields, plus an int
 * qty, make up ModifyCartItemBean.ProductSpecsBean. The two are distinct classes, so values must
 * be copied by hand.
 */
package com.synelio.contract.bean.place;

import java.io.Serializable;

/**
 * 商品的可选规格。
 */
public class ChooseSpecificationsBean implements Serializable {
    public static class ProductSpecsBean implements Serializable {
        private String resourceUkid;
        private String itemPublishUkid;
        private String attr;
        private String price;
        private String unit;
        private String unitUkid;
        /**
         * An int, so a missing value reads as 0, the same as a real stock of zero; this field
         * alone cannot tell the two apart.
         */
        private int inventoryQty;
        /**
         * An int that defaults to 0 when unset, unlike the String status of the cart spec rows in
         * PlaceShoppingCartAllBean.
         */
        private int status;

        public String getResourceUkid() {
            return resourceUkid;
        }

        public void setResourceUkid(String resourceUkid) {
            this.resourceUkid = resourceUkid;
        }

        public String getItemPublishUkid() {
            return itemPublishUkid;
        }

        public void setItemPublishUkid(String itemPublishUkid) {
            this.itemPublishUkid = itemPublishUkid;
        }

        public String getAttr() {
            return attr;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

        public int getInventoryQty() {
            return inventoryQty;
        }

        public void setInventoryQty(int inventoryQty) {
            this.inventoryQty = inventoryQty;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
