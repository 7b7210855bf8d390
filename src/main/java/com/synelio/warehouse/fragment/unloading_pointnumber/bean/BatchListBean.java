/*
 * Holds a list of batch entries, each carrying one batch code as text. The outer bean stores and
 * returns the list it is given without copying or checking it.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber.bean;

import java.io.Serializable;
import java.util.List;

public class BatchListBean implements Serializable {
    /**
     * Null until setBatchList is called.
     */
    private List<BatchListEntity> batchList;

    public void setBatchList(List<BatchListEntity> batchList) {
        this.batchList = batchList;
    }

    public List<BatchListEntity> getBatchList() {
        return batchList;
    }

    public static class BatchListEntity implements Serializable {
        private String batchCode;

        public void setBatchCode(String batchCode) {
            this.batchCode = batchCode;
        }

        public String getBatchCode() {
            return batchCode;
        }
    }
}
