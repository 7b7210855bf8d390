/*
 * Wraps a list of owner entries, where each entry pairs a numeric id with a display name. The list
 * is stored and returned by reference and is null until set.
 */
package com.synelio.warehouse.bean.warehouseentrys;

import java.io.Serializable;
import java.util.List;

/**
 * Warehouse owners for the inbound registration filter.
 */
public class WarehouseBossBean implements Serializable {
    private List<WarehouseBossListBean> list;

    public List<WarehouseBossListBean> getList() {
        return list;
    }

    public void setList(List<WarehouseBossListBean> list) {
        this.list = list;
    }

    public static class WarehouseBossListBean implements Serializable {
        /**
         * businessUnitId is a primitive long, so an entry never holds a null id and reads 0 until
         * set. ShipperBean.ListBean keeps a field of the same name as a String.
         */
        private long businessUnitId;
        private String businessUnitName;

        public long getBusinessUnitId() {
            return businessUnitId;
        }

        public void setBusinessUnitId(long businessUnitId) {
            this.businessUnitId = businessUnitId;
        }

        public String getBusinessUnitName() {
            return businessUnitName;
        }

        public void setBusinessUnitName(String businessUnitName) {
            this.businessUnitName = businessUnitName;
        }
    }
}
