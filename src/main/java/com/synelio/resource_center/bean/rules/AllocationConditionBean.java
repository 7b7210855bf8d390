package com.synelio.resource_center.bean.rules;

import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class AllocationConditionBean implements Serializable {
    private i conditionValues;
    private i conditionCode;

    public i getConditionValues() {
        return conditionValues;
    }

    public void setConditionValues(i conditionValues) {
        this.conditionValues = conditionValues;
    }

    public i getConditionCode() {
        return conditionCode;
    }

    public void setConditionCode(i conditionCode) {
        this.conditionCode = conditionCode;
    }

    public static class ConditionValuesBean implements Serializable {
        private boolean select;
        private j valueCode;
        private j valueName;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public j getValueCode() {
            return valueCode;
        }

        public void setValueCode(j valueCode) {
            this.valueCode = valueCode;
        }

        public j getValueName() {
            return valueName;
        }

        public void setValueName(j valueName) {
            this.valueName = valueName;
        }

    }

    public static class i implements Serializable {
    }
}
