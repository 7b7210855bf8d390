/*
 * Groups batch data for one item. The bean holds an owner value, a numeric item id and a list of
 * BatchEntity; each batch holds a batch number and a list of ProductionDatesEntity, each pairing a
 * batchTime with a showBatchTime string. The accessors store and return list references as given,
 * so lists stay null until set, and edits to a returned list change the bean.
 */
package com.synelio.warehouse.fragment.positioning_check.bean;

import java.io.Serializable;
import java.util.List;

public class InventoryOnbeachBean implements Serializable{

    /**
     * Typed Object, so Java serialization of this bean succeeds only when the value stored here is
     * itself Serializable.
     */
    private Object ownerUkid;
    /**
     * A long, while the other beans keep itemUkid as a String. Matching them needs a conversion,
     * e.g. 42L compared with "42" via String.valueOf.
     */
    private long itemUkid;
    private List<BatchEntity> batch;

    public void setOwnerUkid(Object ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public void setItemUkid(long itemUkid) {
        this.itemUkid = itemUkid;
    }

    public void setBatch(List<BatchEntity> batch) {
        this.batch = batch;
    }

    public Object getOwnerUkid() {
        return ownerUkid;
    }

    public long getItemUkid() {
        return itemUkid;
    }

    public List<BatchEntity> getBatch() {
        return batch;
    }

    public static class BatchEntity implements Serializable{

        private String batchNo;
        private List<ProductionDatesEntity> productionDates;

        public void setBatchNo(String batchNo) {
            this.batchNo = batchNo;
        }

        public void setProductionDates(List<ProductionDatesEntity> productionDates) {
            this.productionDates = productionDates;
        }

        public String getBatchNo() {
            return batchNo;
        }

        public List<ProductionDatesEntity> getProductionDates() {
            return productionDates;
        }

        public static class ProductionDatesEntity implements Serializable{

            private String batchTime;
            private String showBatchTime;

            public void setShowBatchTime(String showBatchTime) {
                this.showBatchTime = showBatchTime;
            }

            public void setBatchTime(String batchTime) {
                this.batchTime = batchTime;
            }

            public String getShowBatchTime() {
                return showBatchTime;
            }

            public String getBatchTime() {
                return batchTime;
            }
        }
    }
}
