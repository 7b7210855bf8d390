/*
 * Pairs a warehouse name with a stock id, both Strings with plain getters and setters.
 */
package com.synelio.taskcenter.bean;

import java.io.Serializable;

/**
 * The warehouse a code-creating task belongs to (CreateDataCode.getWarehouseName).
 */
public class WareHouseNameTaskBean implements Serializable {
    private String warehouseName;
    /**
     * Null until setStockId runs; the name and the id are set separately, so one can be present
     * without the other.
     */
    private String stockId;

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }
}
