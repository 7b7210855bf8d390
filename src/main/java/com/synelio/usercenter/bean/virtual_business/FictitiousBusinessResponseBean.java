/*
 * Serializable record of one offline partner unit, made of three plain string fields and no logic.
 * It can be passed whole between screens. Any field left out of the response stays null, so
 * screens reading the name or icon URL should allow for that.
 */
package com.synelio.usercenter.bean.virtual_business;

import java.io.Serializable;

/**
 * An offline (virtual) partner business unit.
 */
public class FictitiousBusinessResponseBean implements Serializable {
    private String businessUnitId;
    private String businessUnitName;
    private String businessUnitIconUrl;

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

    public String getBusinessUnitIconUrl() {
        return businessUnitIconUrl;
    }

    public void setBusinessUnitIconUrl(String businessUnitIconUrl) {
        this.businessUnitIconUrl = businessUnitIconUrl;
    }
}
