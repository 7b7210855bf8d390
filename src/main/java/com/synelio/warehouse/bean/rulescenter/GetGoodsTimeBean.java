/*
 * Holds one shelf-life option as three strings, a rule code, a message and a limit, each null
 * until set.
 */
package com.synelio.warehouse.bean.rulescenter;

import java.io.Serializable;

/**
 * One shelf-life option of the quality-change rule (rulecenter.listShelfLife).
 */
public class GetGoodsTimeBean implements Serializable {
    private String ruleCode;
    private String message;
    /**
     * limit is a string, so numeric use needs parsing, and a null limit means it was never set.
     */
    private String limit;

    public String getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}
