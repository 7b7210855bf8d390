/*
 * Holds a quantity count and a total fee, both as strings, so callers must parse them before doing
 * any arithmetic.
 */
package com.synelio.contract.bean.documents;

public class TotalBean {
    private String spuQtyCount;
    private String totalFee;

    public String getSpuQtyCount() {
        return spuQtyCount;
    }

    public void setSpuQtyCount(String spuQtyCount) {
        this.spuQtyCount = spuQtyCount;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
