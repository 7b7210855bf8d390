/*
 * Carries twelve String values covering a job point, its action unit, organisation, stock and
 * parent job point, each exposed through an unchecked getter and setter. Nothing links the fields
 * to one another, so a caller gets back exactly what was last set, and null for anything never
 * set.
 */
package com.synelio.warehouse.bean.common;

import java.io.Serializable;

/**
 * Describe: 集货区或工作站UKID对象
 */

public class ScanJobPointResponseBean implements Serializable {

    /**
     * These four action unit fields match ScanObjectResponseBean's by name and type, but the two
     * classes share no type, so values must be copied field by field between them.
     */
    private String actionUnitName;
    private String actionUnitType;
    private String actionUnitUkid;
    /**
     * businessUnitId and orgId are Strings, so ids that look numeric must be parsed by the caller;
     * no numeric check is made here.
     */
    private String businessUnitId;
    private String jobPointCode;
    private String jobPointName;
    private String jobPointUkid;
    private String operationUkid;
    private String orgId;
    /**
     * parentJobPointUkid is a plain String with no check against jobPointUkid, so it may equal it,
     * be null, or name nothing the caller knows.
     */
    private String parentJobPointUkid;
    /**
     * resParam is stored and returned unchanged; the bean never parses or interprets its contents.
     */
    private String resParam;
    private String stockUkid;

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

    public String getBusinessUnitId() {
        return businessUnitId;
    }

    public void setBusinessUnitId(String businessUnitId) {
        this.businessUnitId = businessUnitId;
    }

    public String getJobPointCode() {
        return jobPointCode;
    }

    public void setJobPointCode(String jobPointCode) {
        this.jobPointCode = jobPointCode;
    }

    public String getJobPointName() {
        return jobPointName;
    }

    public void setJobPointName(String jobPointName) {
        this.jobPointName = jobPointName;
    }

    public String getJobPointUkid() {
        return jobPointUkid;
    }

    public void setJobPointUkid(String jobPointUkid) {
        this.jobPointUkid = jobPointUkid;
    }

    public String getOperationUkid() {
        return operationUkid;
    }

    public void setOperationUkid(String operationUkid) {
        this.operationUkid = operationUkid;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getParentJobPointUkid() {
        return parentJobPointUkid;
    }

    public void setParentJobPointUkid(String parentJobPointUkid) {
        this.parentJobPointUkid = parentJobPointUkid;
    }

    public String getResParam() {
        return resParam;
    }

    public void setResParam(String resParam) {
        this.resParam = resParam;
    }

    public String getStockUkid() {
        return stockUkid;
    }

    public void setStockUkid(String stockUkid) {
        this.stockUkid = stockUkid;
    }
}
