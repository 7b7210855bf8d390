/*
 * Holds the list of warehouse owners to pick from, each a static Serializable BossBean that pairs
 * a business unit id with its display name.
 */
package com.synelio.warehouse.bean.import_delete_print_template;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of ddTradeService.getAllWaSupplierBusiness: the warehouse owners to choose from.
 */
public class HouseBossBean implements Serializable {
    /**
     * getList returns this list itself, not a copy, and it is null until setList runs.
     */
    private List<BossBean> list;

    public List<BossBean> getList() {
        return list;
    }

    public void setList(List<BossBean> list) {
        this.list = list;
    }

    /**
     * Both fields start null.
     */
    public static class BossBean implements Serializable {
        private String businessUnitId;
        private String businessUnitName;

        public String getBusinessUnitId() {
            return businessUnitId;
        }

        public void setBusinessUnitId(String businessUnitId) {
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
