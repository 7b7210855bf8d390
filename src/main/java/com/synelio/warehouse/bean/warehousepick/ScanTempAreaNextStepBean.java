/*
 * Pairs a stepCode with a StepInfoBean that describes a storage area by code, name and
 * storageAreaUkid, with an isAll flag and its list of container combinations. Nothing here
 * interprets stepCode or checks it against stepInfo, so reading the right fields for a step is
 * left to the caller. Getters return fields as stored, so unset Strings, stepInfo and the list all
 * come back null.
 */
package com.synelio.warehouse.bean.warehousepick;

import java.io.Serializable;
import java.util.List;

public class ScanTempAreaNextStepBean implements Serializable {

    private String stepCode;
    private StepInfoBean stepInfo;

    public String getStepCode() {
        return stepCode;
    }

    public void setStepCode(String stepCode) {
        this.stepCode = stepCode;
    }

    public StepInfoBean getStepInfo() {
        return stepInfo;
    }

    public void setStepInfo(StepInfoBean stepInfo) {
        this.stepInfo = stepInfo;
    }

    public static class StepInfoBean implements Serializable {

        private boolean isAll;
        private String storageAreaCode;
        private String storageAreaName;
        private String storageAreaUkid;
        private List<CombinationsBean> combinations;

        /**
         * These accessors are named isAll()/setAll rather than isIsAll/setIsAll as in
         * FromToolTempAreaBean, so JavaBeans introspection sees a property called all here; tools
         * that map by accessor names treat the two classes differently, while field-based mapping
         * sees isAll in both.
         */
        public boolean isAll() {
            return isAll;
        }

        public void setAll(boolean all) {
            isAll = all;
        }

        public String getStorageAreaCode() {
            return storageAreaCode;
        }

        public void setStorageAreaCode(String storageAreaCode) {
            this.storageAreaCode = storageAreaCode;
        }

        public String getStorageAreaName() {
            return storageAreaName;
        }

        public void setStorageAreaName(String storageAreaName) {
            this.storageAreaName = storageAreaName;
        }

        public String getStorageAreaUkid() {
            return storageAreaUkid;
        }

        public void setStorageAreaUkid(String storageAreaUkid) {
            this.storageAreaUkid = storageAreaUkid;
        }

        public List<CombinationsBean> getCombinations() {
            return combinations;
        }

        public void setCombinations(List<CombinationsBean> combinations) {
            this.combinations = combinations;
        }

        /**
         * It has the same fields as FromToolTempAreaBean.CombinationsBean but is a distinct type,
         * so a list of one cannot be assigned to a list of the other without copying.
         */
        public static class CombinationsBean implements Serializable {

            private String combinationCode;
            private String combinationUkid;

            public String getCombinationCode() {
                return combinationCode;
            }

            public void setCombinationCode(String combinationCode) {
                this.combinationCode = combinationCode;
            }

            public String getCombinationUkid() {
                return combinationUkid;
            }

            public void setCombinationUkid(String combinationUkid) {
                this.combinationUkid = combinationUkid;
            }
        }
    }
}
