/*
 * Pairs a condition node with a value, but has no limitNum, unlike the nested
 * GetSetedValueBean.ParamListBean that shares its simple name.
 */
package com.synelio.warehouse.bean.rulescenter;

import java.io.Serializable;

public class ParamListBean implements Serializable {
    private String conditionNode;
    private String value;

    public String getConditionNode() {
        return conditionNode;
    }

    public void setConditionNode(String conditionNode) {
        this.conditionNode = conditionNode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * This keeps the class constructible without arguments even though the two-argument
     * constructor is also declared.
     */
    public ParamListBean() {
    }

    public ParamListBean(String conditionNode, String value) {
        this.conditionNode = conditionNode;
        this.value = value;
    }
}
