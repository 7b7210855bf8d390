/*
 * Plain mutable data holder with paired getters and setters and no validation, parceling or
 * derived values; whatever a caller or deserializer sets is returned unchanged. Bounds and the
 * reward value are kept as strings, so any numeric check or comparison happens in calling code.
 */
package com.synelio.contract.bean;

public class ReleaseObligationLoadBean {

    /**
     * Kept as a string, so no format is checked here; it is null until set.
     */
    private String rewandValue;
    /**
     * 创建用户id
     */
    private int createUserId;
    /**
     * 更新用户id
     */
    private int updateUserId;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * An int, so an unset value reads as 0 rather than null, and that cannot be told apart from a
     * real 0 here.
     */
    private int rewandType;
    /**
     * 默认下限
     */
    private String defaultValueMin;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * A long, so it defaults to 0 when the source gave no value.
     */
    private long obligationTempUkid;
    /**
     * 默认上限
     */
    private String defaultValueMax;
    /**
     * Also a long that defaults to 0; nothing here links it to obligationTempUkid.
     */
    private long pbUkid;
    /**
     * 默认类型
     */
    private int defaultType;

    public String getRewandValue() {
        return rewandValue;
    }

    public void setRewandValue(String rewandValue) {
        this.rewandValue = rewandValue;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public int getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(int updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getRewandType() {
        return rewandType;
    }

    public void setRewandType(int rewandType) {
        this.rewandType = rewandType;
    }

    public String getDefaultValueMin() {
        return defaultValueMin;
    }

    public void setDefaultValueMin(String defaultValueMin) {
        this.defaultValueMin = defaultValueMin;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getObligationTempUkid() {
        return obligationTempUkid;
    }

    public void setObligationTempUkid(long obligationTempUkid) {
        this.obligationTempUkid = obligationTempUkid;
    }

    public String getDefaultValueMax() {
        return defaultValueMax;
    }

    public void setDefaultValueMax(String defaultValueMax) {
        this.defaultValueMax = defaultValueMax;
    }

    public long getPbUkid() {
        return pbUkid;
    }

    public void setPbUkid(long pbUkid) {
        this.pbUkid = pbUkid;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }
}
