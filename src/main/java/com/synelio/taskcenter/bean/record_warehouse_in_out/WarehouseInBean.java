/*
 * Serializable holder for two text values, allCount and skuCount, both kept as String and null
 * until set.
 */
package com.synelio.taskcenter.bean.record_warehouse_in_out;

import java.io.Serializable;

public class WarehouseInBean implements Serializable {
    private String allCount;
    private String skuCount;

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getSkuCount() {
        return skuCount;
    }

    public void setSkuCount(String skuCount) {
        this.skuCount = skuCount;
    }


}
