/*
 * Holds an operation type as text and an operation ratio as a whole number, each with a plain
 * getter and setter.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber.bean;

import java.io.Serializable;

public class LoadCountingBean implements Serializable {
    /**
     * Primitive int, so the ratio is 0 until set and cannot hold a fractional value.
     */
    private int operationRatio;
    private String operationType;

    public void setOperationRatio(int operationRatio) {
        this.operationRatio = operationRatio;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public int getOperationRatio() {
        return operationRatio;
    }

    public String getOperationType() {
        return operationType;
    }
}
