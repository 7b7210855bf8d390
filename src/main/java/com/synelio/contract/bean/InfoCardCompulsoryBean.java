/*
 * Wraps a list of DataBean entries, each holding a default type, min and max bounds as Strings,
 * and a rewand type and value; each member only reads or writes its field.
 */
package com.synelio.contract.bean;

import java.util.List;

public class InfoCardCompulsoryBean {

    /**
     * Null until set, so callers must check before iterating; the getter returns the stored list
     * itself.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int defaultType;
        private String defaultValueMax;
        private String defaultValueMin;
        private int rewandType;
        /**
         * A String here, while EditSupplyCardBean.ObligationBean keeps rewandValue as an int, so
         * moving a value between the two needs parsing or formatting.
         */
        private String rewandValue;

        public int getDefaultType() {
            return defaultType;
        }

        public void setDefaultType(int defaultType) {
            this.defaultType = defaultType;
        }

        public String getDefaultValueMax() {
            return defaultValueMax;
        }

        public void setDefaultValueMax(String defaultValueMax) {
            this.defaultValueMax = defaultValueMax;
        }

        public String getDefaultValueMin() {
            return defaultValueMin;
        }

        public void setDefaultValueMin(String defaultValueMin) {
            this.defaultValueMin = defaultValueMin;
        }

        public int getRewandType() {
            return rewandType;
        }

        public void setRewandType(int rewandType) {
            this.rewandType = rewandType;
        }

        public String getRewandValue() {
            return rewandValue;
        }

        public void setRewandValue(String rewandValue) {
            this.rewandValue = rewandValue;
        }
    }
}
