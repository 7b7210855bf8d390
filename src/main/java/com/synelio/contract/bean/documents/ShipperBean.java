/*
 * Holds a page of business units as id and name pairs in list. There is no total count, so the
 * overall size cannot be learned from this object.
 */
package com.synelio.contract.bean.documents;

import java.io.Serializable;
import java.util.List;

/**
 * 调拨单可选的货主（业务单元）分页。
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
         * Both fields are plain Strings, and nothing checks that either one is present.
         */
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
