/*
 * Carries four serializable String values, stockUkid, jobPointUkid, provinceShorthand and unit,
 * each stored and returned unchanged with no checking.
 */
package com.synelio.warehouse.bean.warehouseregistration;

import java.io.Serializable;

public class PageLoadBean implements Serializable{

    private String stockUkid;
    private String jobPointUkid;
    private String provinceShorthand;
    /**
     * The same four names appear as fields of RegistrationBean.SwStorageEnregisterBean, but
     * nothing here copies values between the two; a caller has to do that itself.
     */
    private String unit;

    public String getStockUkid() {
        return stockUkid;
    }

    public void setStockUkid(String stockUkid) {
        this.stockUkid = stockUkid;
    }

    public String getJobPointUkid() {
        return jobPointUkid;
    }

    public void setJobPointUkid(String jobPointUkid) {
        this.jobPointUkid = jobPointUkid;
    }

    public String getProvinceShorthand() {
        return provinceShorthand;
    }

    public void setProvinceShorthand(String provinceShorthand) {
        this.provinceShorthand = provinceShorthand;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
