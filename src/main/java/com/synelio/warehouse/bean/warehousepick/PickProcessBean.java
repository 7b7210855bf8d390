/*
 * Holds a pick count and a total pick count as Strings, so both come back null when unset and must
 * be parsed before any arithmetic or numeric comparison.
 */
package com.synelio.warehouse.bean.warehousepick;

import java.io.Serializable;

public class PickProcessBean implements Serializable {

    private String pickNumber;
    private String totalPickNumber;

    public String getPickNumber() {
        return pickNumber;
    }

    public void setPickNumber(String pickNumber) {
        this.pickNumber = pickNumber;
    }

    public String getTotalPickNumber() {
        return totalPickNumber;
    }

    public void setTotalPickNumber(String totalPickNumber) {
        this.totalPickNumber = totalPickNumber;
    }
}
