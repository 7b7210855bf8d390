/*
 * Holds warehouse-related identifiers for a job point: parent job point Ukid, organisation id and
 * name, business unit id, and stock Ukid and name. Every field, ids included, is a String, so
 * values come back exactly as set with no numeric parsing.
 */
package com.synelio.taskcenter.bean.job_point.message;

import java.io.Serializable;

public class WarehouseInfoResponseBean implements Serializable{

    private String parentJobPointUkid;
    /**
     * orgId and businessUnitId are strings here while ChooseJobPointBean holds same-named fields
     * as int, so moving values between them needs conversion: Integer.parseInt("12") gives 12,
     * while null or non-numeric text throws NumberFormatException.
     */
    private String orgId;
    private String businessUnitId;
    private String orgName;
    private String stockUkid;
    private String stockName;

    public String getBusinessUnitId() {
        return businessUnitId;
    }

    public void setBusinessUnitId(String businessUnitId) {
        this.businessUnitId = businessUnitId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getParentJobPointUkid() {
        return parentJobPointUkid;
    }

    public void setParentJobPointUkid(String parentJobPointUkid) {
        this.parentJobPointUkid = parentJobPointUkid;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockUkid() {
        return stockUkid;
    }

    public void setStockUkid(String stockUkid) {
        this.stockUkid = stockUkid;
    }
}
