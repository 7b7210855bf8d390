/*
 * Pairs a supplier's business id with its display name. Both are Strings that start as null, and
 * the setters store whatever they get without checks.
 */
package com.synelio.contract.bean.place;

import java.io.Serializable;

/**
 * 购物车 卖家 sku
 * Description: SoldOutSupplierBean
 */
public class SoldOutSupplierBean implements Serializable {

    private String supplierBusinessId;
    private String supplierName;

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
}
