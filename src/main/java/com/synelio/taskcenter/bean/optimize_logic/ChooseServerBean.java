package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;
import java.util.List;

/**
 * Business units a job point can serve.
 */
public class ChooseServerBean implements Serializable {

    /** The owners of the warehouse's business unit (ddTrade.getOwnerIdByWaSupplierBuId). */
    private List<Servers> list;

    public List<Servers> getList() {
        return list;
    }

    public void setList(List<Servers> list) {
        this.list = list;
    }

    /**
     * A business unit the job point serves.
     */
    public static class Servers implements Serializable {
        private String businessUnitId;
        private String businessUnitName;
        /** Ticked on the page side. */
        private boolean checked;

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

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
