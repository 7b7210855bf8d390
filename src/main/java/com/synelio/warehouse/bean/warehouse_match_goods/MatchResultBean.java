/*
 * Holds the offset quantity and its unit as two independent strings, both null until set. qty is
 * not parsed, so "3" and "3.0" are kept unchanged.
 */
package com.synelio.warehouse.bean.warehouse_match_goods;

import java.io.Serializable;

/**
 * Reply of handle.chargeAgainst: the quantity offset.
 */
public class MatchResultBean implements Serializable {
    private String qty;
    private String unitName;

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
