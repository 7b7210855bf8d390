/*
 * Holds the shipper choices in list, stored and returned by reference and null until set. Each row
 * is an id, a name and a select flag that starts false.
 */
package com.synelio.warehouse.bean.warehouseregistration;

import java.io.Serializable;
import java.util.List;

/**
 * The shippers (goods owners) to choose from for an inbound registration.
 */
public class ShipperBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * businessUnitId is a String here, while WarehouseBossBean holds the same-named field as a
         * long. Copying between the two needs a conversion that can fail on non-numeric text.
         */
        private String businessUnitId;
        private String businessUnitName;
        private boolean select;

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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
