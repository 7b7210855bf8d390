/*
 * Holds one obligation record as flat fields with plain accessors: three long ids, int type codes
 * and rewandValue, and strings for the min and max values, the times and the update user. Nothing
 * validates or converts them.
 */
package com.synelio.contract.bean;

public class EditReleaseObligationBean {
    /**
     * createUserId is an int while updateUserId is a String.
     */
    private int createUserId;
    private String updateUserId;
    /**
     * defaultValueMin and defaultValueMax are strings with no check that min is at most max. As
     * text, "10" sorts before "9", so compare parsed numbers.
     */
    private String defaultValueMin;
    /**
     * contractUkid, obligationUkid and obligationOrderUkid read 0 until set, the same as an
     * explicit 0.
     */
    private long contractUkid;
    private String updateTime;
    private long obligationUkid;
    private int defaultType;
    /**
     * rewandValue is an int here, so it cannot hold fractional values, while
     * ContinueReleaseCardBean.ObligationBean keeps the same name as a String.
     */
    private int rewandValue;
    private String createTime;
    private long obligationOrderUkid;
    private int rewandType;
    private String defaultValueMax;

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getDefaultValueMin() {
        return defaultValueMin;
    }

    public void setDefaultValueMin(String defaultValueMin) {
        this.defaultValueMin = defaultValueMin;
    }

    public long getContractUkid() {
        return contractUkid;
    }

    public void setContractUkid(long contractUkid) {
        this.contractUkid = contractUkid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getObligationUkid() {
        return obligationUkid;
    }

    public void setObligationUkid(long obligationUkid) {
        this.obligationUkid = obligationUkid;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    public int getRewandValue() {
        return rewandValue;
    }

    public void setRewandValue(int rewandValue) {
        this.rewandValue = rewandValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getObligationOrderUkid() {
        return obligationOrderUkid;
    }

    public void setObligationOrderUkid(long obligationOrderUkid) {
        this.obligationOrderUkid = obligationOrderUkid;
    }

    public int getRewandType() {
        return rewandType;
    }

    public void setRewandType(int rewandType) {
        this.rewandType = rewandType;
    }

    public String getDefaultValueMax() {
        return defaultValueMax;
    }

    public void setDefaultValueMax(String defaultValueMax) {
        this.defaultValueMax = defaultValueMax;
    }
}
