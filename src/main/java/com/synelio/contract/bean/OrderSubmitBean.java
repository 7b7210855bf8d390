/*
 * Holds one list of id strings. It is null until set, and the getter returns the stored list
 * itself.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 下单提交的返回：生成的账单号。
 */
public class OrderSubmitBean implements Serializable {
    private List<String> billIds;

    public List<String> getBillIds() {
        return billIds;
    }

    public void setBillIds(List<String> billIds) {
        this.billIds = billIds;
    }
}
