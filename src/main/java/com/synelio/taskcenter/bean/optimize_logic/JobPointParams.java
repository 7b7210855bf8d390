/*
 * Gathers four string identifiers into one serializable object: an organisation id, a business
 * unit id, a stock ukid and a parent job point ukid. Each setter stores its argument as is and
 * each getter returns it. Nothing is validated or defaulted, so any value left unset stays null.
 */
package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;

/**
 * 功能：接口参数贮存盒子
 */

public class JobPointParams implements Serializable {
    private String orgId;
    private String businessUnitId;
    private String stockUkid;
    /**
     * The parent ukid is a string here, while the save beans hold job point ukids as longs.
     */
    private String parentJobPointUkid;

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

    public String getParentJobPointUkid() {
        return parentJobPointUkid;
    }

    public void setParentJobPointUkid(String parentJobPointUkid) {
        this.parentJobPointUkid = parentJobPointUkid;
    }

    public String getStockUkid() {
        return stockUkid;
    }

    public void setStockUkid(String stockUkid) {
        this.stockUkid = stockUkid;
    }
}
