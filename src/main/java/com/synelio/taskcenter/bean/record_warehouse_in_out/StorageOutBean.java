/*
 * Models the reply of a storage-out call. The outer class has no fields of its own; the reply sits
 * in the nested DataBean, which holds the success and fail SKU counts plus one ItemListBean per
 * item giving its ukid, quantity, stock level and outcome.
 */
package com.synelio.taskcenter.bean.record_warehouse_in_out;

import java.io.Serializable;
import java.util.List;

/**
 * Storage-out result.
 */
public class StorageOutBean implements Serializable {

    /**
     * Result of swStorageRecordService.outStorage: counts and the state of every item.
     */
    public static class DataBean implements Serializable {
        /**
         * Both counts are strings and are not computed from itemList, so code that needs numbers
         * must parse them and cannot assume they match the list.
         */
        private String successSkuCount;
        private String failSkuCount;
        private List<ItemListBean> itemList;

        public String getSuccessSkuCount() {
            return successSkuCount;
        }

        public void setSuccessSkuCount(String successSkuCount) {
            this.successSkuCount = successSkuCount;
        }

        public String getFailSkuCount() {
            return failSkuCount;
        }

        public void setFailSkuCount(String failSkuCount) {
            this.failSkuCount = failSkuCount;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        /**
         * One item's outcome. qty, inventoryQty and isSuccess are all strings, so callers compare
         * or parse text rather than read numbers or a boolean.
         */
        public static class ItemListBean implements Serializable {
            private String itemUkid;
            private String qty;
            private String inventoryQty;
            private String isSuccess;

            public String getItemUkid() {
                return itemUkid;
            }

            public void setItemUkid(String itemUkid) {
                this.itemUkid = itemUkid;
            }

            public String getQty() {
                return qty;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public String getInventoryQty() {
                return inventoryQty;
            }

            public void setInventoryQty(String inventoryQty) {
                this.inventoryQty = inventoryQty;
            }

            public String getIsSuccess() {
                return isSuccess;
            }

            public void setIsSuccess(String isSuccess) {
                this.isSuccess = isSuccess;
            }
        }
    }
}
