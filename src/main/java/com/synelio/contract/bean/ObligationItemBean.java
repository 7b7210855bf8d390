/*
 * Holds six String values with plain getters and setters; the class does no parsing, range
 * checking or linking between its fields.
 */
package com.synelio.contract.bean;

public class ObligationItemBean {

    /**
     * All six fields start null, and each setter replaces the value without conversion.
     */
    private String defaultType;
    /**
     * The max and min bounds are stored as separate Strings, so any ordering between them must be
     * checked by callers after parsing.
     */
    private String defaultValueMax;
    private String defaultValueMin;
    private String obligationOrderUkid;
    private String rewandType;
    private String rewandValue;

    public String getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(String defaultType) {
        this.defaultType = defaultType;
    }

    public String getDefaultValueMax() {
        return defaultValueMax;
    }

    public void setDefaultValueMax(String defaultValueMax) {
        this.defaultValueMax = defaultValueMax;
    }

    public String getDefaultValueMin() {
        return defaultValueMin;
    }

    public void setDefaultValueMin(String defaultValueMin) {
        this.defaultValueMin = defaultValueMin;
    }

    public String getObligationOrderUkid() {
        return obligationOrderUkid;
    }

    public void setObligationOrderUkid(String obligationOrderUkid) {
        this.obligationOrderUkid = obligationOrderUkid;
    }

    public String getRewandType() {
        return rewandType;
    }

    public void setRewandType(String rewandType) {
        this.rewandType = rewandType;
    }

    public String getRewandValue() {
        return rewandValue;
    }

    public void setRewandValue(String rewandValue) {
        this.rewandValue = rewandValue;
    }
}
