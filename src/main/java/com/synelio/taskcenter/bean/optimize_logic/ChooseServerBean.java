package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;

/**
 * Business units a job point can serve.
 */
public class ChooseServerBean implements Serializable {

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
