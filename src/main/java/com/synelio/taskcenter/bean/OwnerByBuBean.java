/*
 * Wraps the owners returned for one business unit as a list of id and name pairs, with no paging
 * total. The list is null until set, so a missing list and an empty one are different states.
 */
package com.synelio.taskcenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The owners of one business unit (ddTrade.getOwnerIdByWaSupplierBuId).
 */
public class OwnerByBuBean implements Serializable {
    private List<BusinessItem> list;

    public List<BusinessItem> getList() {
        return list;
    }

    public void setList(List<BusinessItem> list) {
        this.list = list;
    }

    /**
     * Each entry pairs a business unit id with the name that goes with it.
     */
    public static class BusinessItem implements Serializable {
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
