/*
 * Models the batch options for one item and owner as a three-level tree. The bean holds a list of
 * BatchBean entries, each with a batchNo and a list of ProductionDatesBean entries, and each of
 * those carries a batchTime and a showBatchTime string. The sample above shows the nesting, and
 * that one batch may list several production dates. Every level implements Serializable and the
 * lists are declared as ArrayList, so the whole tree can go through Java serialization.
 */
package com.synelio.warehouse.bean.tally;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BatchNoBean implements Serializable{

    /**
     * itemUkid :
     * ownerUkid : test4321
     * batch : [{"batchNo":"dsadas","productionDates":[{"batchTime":"12-29","showBatchTime":"2017-12-29"}]},{"batchNo":"1234","productionDates":[{"batchTime":"12-29","showBatchTime":"2017-12-29"}]},{"batchNo":"fdfd","productionDates":[{"batchTime":"12-29","showBatchTime":"2017-12-29"},{"batchTime":"12-29","showBatchTime":"2017-12-29"}]}]
     */

    private String itemUkid;
    private String ownerUkid;
    /**
     * Declared as ArrayList, so setBatch only accepts ArrayList instances even though the getter
     * exposes the List interface.
     */
    private ArrayList<BatchBean> batch;

    public String getItemUkid() {
        return itemUkid;
    }

    public void setItemUkid(String itemUkid) {
        this.itemUkid = itemUkid;
    }

    public String getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(String ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    /**
     * Returns the stored ArrayList through the List interface. It is the same object, so edits by
     * a caller change this bean, and it is null until setBatch is called.
     */
    public List<BatchBean> getBatch() {
        return batch;
    }

    public void setBatch(ArrayList<BatchBean> batch) {
        this.batch = batch;
    }

    public static class BatchBean implements Serializable {

        /**
         * batchNo : dsadas
         * productionDates : [{"batchTime":"12-29","showBatchTime":"2017-12-29"}]
         */

        private String batchNo;
        /**
         * Null until set; a batch with no production dates must be handled as null unless it is
         * set to an empty ArrayList.
         */
        private ArrayList<ProductionDatesBean> productionDates;

        public String getBatchNo() {
            return batchNo;
        }

        public void setBatchNo(String batchNo) {
            this.batchNo = batchNo;
        }

        public ArrayList<ProductionDatesBean> getProductionDates() {
            return productionDates;
        }

        public void setProductionDates(ArrayList<ProductionDatesBean> productionDates) {
            this.productionDates = productionDates;
        }

        public static class ProductionDatesBean implements Serializable {
            /**
             * batchTime : 12-29
             * showBatchTime : 2017-12-29
             */

            private String batchTime;
            /**
             * Both time strings are kept exactly as given. Nothing here derives showBatchTime from
             * batchTime, so each must be set on its own.
             */
            private String showBatchTime;

            public String getBatchTime() {
                return batchTime;
            }

            public void setBatchTime(String batchTime) {
                this.batchTime = batchTime;
            }

            public String getShowBatchTime() {
                return showBatchTime;
            }

            public void setShowBatchTime(String showBatchTime) {
                this.showBatchTime = showBatchTime;
            }
        }
    }
}
