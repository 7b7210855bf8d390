/*
 * Holds four text values about an action unit and an operation, each with a plain getter and
 * setter that store and return the value unchanged.
 */
package com.synelio.warehouse.bean.warehousehandover;

public class ScanHandoverCodeBean {

    private String actionUnitUkid;
    private String actionUnitName;
    private String operationUkid;
    /**
     * The unit type is free text; no set of allowed values is checked here, so any String,
     * including null, is accepted.
     */
    private String actionUnitType;

    public String getActionUnitUkid() {
        return actionUnitUkid;
    }

    public void setActionUnitUkid(String actionUnitUkid) {
        this.actionUnitUkid = actionUnitUkid;
    }

    public String getActionUnitName() {
        return actionUnitName;
    }

    public void setActionUnitName(String actionUnitName) {
        this.actionUnitName = actionUnitName;
    }

    public String getOperationUkid() {
        return operationUkid;
    }

    public void setOperationUkid(String operationUkid) {
        this.operationUkid = operationUkid;
    }

    public String getActionUnitType() {
        return actionUnitType;
    }

    public void setActionUnitType(String actionUnitType) {
        this.actionUnitType = actionUnitType;
    }
}
