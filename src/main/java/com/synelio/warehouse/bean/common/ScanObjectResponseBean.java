/*
 * Holds four String values for a scanned action unit and its operation, set and read through plain
 * accessors with no validation. Its fields match four fields of ScanJobPointResponseBean by name
 * and type, though neither class extends or converts to the other.
 */
package com.synelio.warehouse.bean.common;

import java.io.Serializable;

/**
 * Describe:扫描NW-设备UKID或扫描用户二维码返回的数据
 */

public class ScanObjectResponseBean implements Serializable {

    private String actionUnitName;
    private String actionUnitType;
    private String actionUnitUkid;
    /**
     * operationUkid is independent of actionUnitUkid; either may be null while the other is set.
     */
    private String operationUkid;

    public String getActionUnitName() {
        return actionUnitName;
    }

    public void setActionUnitName(String actionUnitName) {
        this.actionUnitName = actionUnitName;
    }

    public String getActionUnitType() {
        return actionUnitType;
    }

    public void setActionUnitType(String actionUnitType) {
        this.actionUnitType = actionUnitType;
    }

    public String getActionUnitUkid() {
        return actionUnitUkid;
    }

    public void setActionUnitUkid(String actionUnitUkid) {
        this.actionUnitUkid = actionUnitUkid;
    }

    public String getOperationUkid() {
        return operationUkid;
    }

    public void setOperationUkid(String operationUkid) {
        this.operationUkid = operationUkid;
    }
}
