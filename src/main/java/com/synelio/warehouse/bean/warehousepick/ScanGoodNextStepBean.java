package com.synelio.warehouse.bean.warehousepick;

import java.io.Serializable;

/**
 * Next picking step after a goods scan; its step info lists the combinations (containers) to put into.
 */
public class ScanGoodNextStepBean implements Serializable {

    public static class StepInfoBean implements Serializable {

        public static class CombinationsBean implements Serializable {
            private String combinationCode;

            public String getCombinationCode() {
                return combinationCode;
            }

            public void setCombinationCode(String combinationCode) {
                this.combinationCode = combinationCode;
            }
        }
    }
}
