/*
 * Describes one operation by its name, its Ukid and a status, all stored as strings through plain
 * getters and setters.
 */
package com.synelio.taskcenter.bean.job_point.conn_remove_product;

import java.io.Serializable;

public class UserNewTaskBean implements Serializable{
    private String operationName;
    private String operationUkid;
    /**
     * Status is free text, with no set of allowed values enforced, so comparisons must match the
     * exact stored string.
     */
    private String status;

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationUkid() {
        return operationUkid;
    }

    public void setOperationUkid(String operationUkid) {
        this.operationUkid = operationUkid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
