/*
 * Serializable supplier header row for the cart, holding the supplier's id and name plus a checked
 * flag, with accessors only.
 */
package com.synelio.contract.bean.place;

import java.io.Serializable;

/**
 * 购物车中供应商标题行；checked 为该供应商下商品是否全选。
 */
public class ShoppingSupplierBean implements Serializable {
    private String supplierBusinessId;
    private String supplierName;
    /**
     * Primitive, so a new header starts unchecked until setChecked is called.
     */
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
