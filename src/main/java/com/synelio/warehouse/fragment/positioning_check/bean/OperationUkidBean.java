/*
 * Wraps one operationUkid string, null until set, and unlike most sibling beans is not
 * Serializable.
 */
package com.synelio.warehouse.fragment.positioning_check.bean;

public class OperationUkidBean {

    private String operationUkid;

    public void setOperationUkid(String operationUkid) {
        this.operationUkid = operationUkid;
    }

    public String getOperationUkid() {

        return operationUkid;
    }
}
