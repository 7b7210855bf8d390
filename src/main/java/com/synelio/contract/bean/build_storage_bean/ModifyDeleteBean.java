/*
 * Carries only a count, total, which stays 0 when never set; it holds no rows.
 */
package com.synelio.contract.bean.build_storage_bean;

import java.io.Serializable;

public class ModifyDeleteBean implements Serializable {
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
