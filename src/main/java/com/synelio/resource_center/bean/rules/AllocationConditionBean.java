/*
 * Holds one condition: a code string and a list of ConditionValuesBean options. Each option has a
 * code, a name and a select flag that callers toggle to mark chosen values. Fastjson fills the
 * code and options from a reply.
 */
package com.synelio.resource_center.bean.rules;

import java.io.Serializable;
import java.util.List;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class AllocationConditionBean implements Serializable {
    private List<AllocationConditionBean.ConditionValuesBean> conditionValues;
    private String conditionCode;

    public List<AllocationConditionBean.ConditionValuesBean> getConditionValues() {
        return conditionValues;
    }

    public void setConditionValues(List<AllocationConditionBean.ConditionValuesBean> conditionValues) {
        this.conditionValues = conditionValues;
    }

    public String getConditionCode() {
        return conditionCode;
    }

    public void setConditionCode(String conditionCode) {
        this.conditionCode = conditionCode;
    }

    public static class ConditionValuesBean implements Serializable {
        /**
         * Read through isSelect, so fastjson names the property select; with no such key it starts
         * false, and nothing here limits how many values are selected at once.
         */
        private boolean select;
        private String valueCode;
        private String valueName;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getValueCode() {
            return valueCode;
        }

        public void setValueCode(String valueCode) {
            this.valueCode = valueCode;
        }

        public String getValueName() {
            return valueName;
        }

        public void setValueName(String valueName) {
            this.valueName = valueName;
        }

    }
}
