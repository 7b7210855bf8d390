/*
 * Holds a rule formula string and the hint text paired with it; both are plain fields with no
 * parsing or validation, and both stay null until set.
 */
package com.synelio.usercenter.bean.basicinformation;

public class RulesBean {
    private String failedHints;
    private String ruleFormula;

    public String getFailedHints() {
        return failedHints;
    }

    public void setFailedHints(String failedHints) {
        this.failedHints = failedHints;
    }

    public String getRuleFormula() {
        return ruleFormula;
    }

    public void setRuleFormula(String ruleFormula) {
        this.ruleFormula = ruleFormula;
    }
}
