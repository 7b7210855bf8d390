/*
 * Bundles five strings (demand id, supplier business id, supplier name, logo and total price) into
 * one Serializable object that can be passed as a single value. No field is checked or derived.
 * totalPrice stays text, so any arithmetic must parse it first.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

/**
 * 购物车进入订单明细时带的参数。
 */
public class OrderDetailParams implements Serializable {
    private String demandId;
    private String supplierBusinessId;
    private String supplierName;
    private String logo;
    private String totalPrice;

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public String getSupplierBusinessId() {
        return supplierBusinessId;
    }

    public void setSupplierBusinessId(String supplierBusinessId) {
        this.supplierBusinessId = supplierBusinessId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
