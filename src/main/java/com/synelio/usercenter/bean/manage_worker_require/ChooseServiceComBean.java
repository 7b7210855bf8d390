/*
 * Wraps a list of supplier business units as ListBean entries, each an id and a name, for a
 * chooser screen. Both levels are Serializable, and the list stays null until set.
 */
package com.synelio.usercenter.bean.manage_worker_require;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the labour service companies (supplier business units) to choose from.
 */
public class ChooseServiceComBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The businessUnitId is the key to keep once a company is picked, as StartWorkerRequireBean's
     * supplierBusinessId does, and businessUnitName is its display text.
     */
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
