/*
 * Holds one business unit's id and display name as two independent strings, both null until set.
 * Being Serializable, it can be passed whole.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

/**
 * 可下单的供应商（筛选条件）。
 */
public class ContractBusinessResponseBean implements Serializable {
    private String businessUnitId;
    private String businessUnitName;

    public String getBusinessUnitId() {
        return businessUnitId;
    }

    public void setBusinessUnitId(String businessUnitId) {
        this.businessUnitId = businessUnitId;
    }

    public String getBusinessUnitName() {
        return businessUnitName;
    }

    public void setBusinessUnitName(String businessUnitName) {
        this.businessUnitName = businessUnitName;
    }
}
