/*
 * Carries one page of shipper rows, each a business unit id and name in ListBean, together with a
 * separate total count. Both levels implement Serializable, so a page can be put into a Bundle or
 * Intent as it is.
 */
package com.synelio.taskcenter.bean.record_warehouse_in_out;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the owners (shippers) of a business unit.
 */
public class ShipperBean implements Serializable {
    /**
     * total is set on its own and never derived from list, so it may differ from list.size();
     * nothing here keeps the two in step.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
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
