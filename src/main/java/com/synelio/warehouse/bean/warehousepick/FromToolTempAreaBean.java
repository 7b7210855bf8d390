/*
 * Describes one storage area by its code, name and storageAreaUkid, together with the container
 * combinations it holds, plus an isAll flag and a voice string. Each combination is a nested
 * CombinationsBean holding a code and a combinationUkid. Getters return fields as stored, so an
 * unset list or String is null. The isIsAll/setIsAll pair gives a JavaBeans property named isAll.
 */
package com.synelio.warehouse.bean.warehousepick;

import java.io.Serializable;
import java.util.List;

/**
 * 暂存区容器组合bean
 */

public class FromToolTempAreaBean implements Serializable {

    private boolean isAll;
    private String storageAreaCode;
    private String storageAreaName;
    private String storageAreaUkid;
    private String voice;
    private List<CombinationsBean> combinations;

    public boolean isIsAll() {
        return isAll;
    }

    public void setIsAll(boolean isAll) {
        this.isAll = isAll;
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

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /**
     * Returns the stored list itself, or null if none was set; callers must null-check before
     * iterating, and changes to the returned list change this bean.
     */
    public List<CombinationsBean> getCombinations() {
        return combinations;
    }

    public void setCombinations(List<CombinationsBean> combinations) {
        this.combinations = combinations;
    }

    /**
     * This class is separate from the same-named nested classes in ScanTempAreaNextStepBean and
     * StepInfoAllBean, so values move between them only by copying fields.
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
