/*
 * Carries one defined-code record: a code, its type, a name in two forms, a description, creation
 * and update times, the ids of the users who created and updated it, and three loosely typed extra
 * values. Each field has a plain getter and setter that store and return the value as given, with
 * no parsing or validation.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber.bean;

import java.io.Serializable;

public class CommodityQualityBean implements Serializable {

    /**
     * Typed as Object, so it can hold whatever value is set, such as a number, text or null, and
     * callers must check the runtime type before casting.
     */
    private Object displaySeq;
    private String definedCode;
    /**
     * Both user ids are primitive ints, so an id that was never set reads as 0, not null.
     */
    private int createUserId;
    private int updateUserId;
    private String definedName;
    private String definedNameEn;
    /**
     * Times are kept as text exactly as set; nothing here parses, formats or compares them.
     */
    private String updateTime;
    private String definedDesc;
    private String definedCodeType;
    private String createTime;
    /**
     * Like displaySeq, these two are untyped and may be null.
     */
    private Object hardCode;
    private Object handlingCode;

    public void setDisplaySeq(Object displaySeq) {
        this.displaySeq = displaySeq;
    }

    public void setDefinedCode(String definedCode) {
        this.definedCode = definedCode;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setUpdateUserId(int updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setDefinedName(String definedName) {
        this.definedName = definedName;
    }

    public void setDefinedNameEn(String definedNameEn) {
        this.definedNameEn = definedNameEn;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setDefinedDesc(String definedDesc) {
        this.definedDesc = definedDesc;
    }

    public void setDefinedCodeType(String definedCodeType) {
        this.definedCodeType = definedCodeType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHardCode(Object hardCode) {
        this.hardCode = hardCode;
    }

    public void setHandlingCode(Object handlingCode) {
        this.handlingCode = handlingCode;
    }

    public Object getDisplaySeq() {
        return displaySeq;
    }

    public String getDefinedCode() {
        return definedCode;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public int getUpdateUserId() {
        return updateUserId;
    }

    public String getDefinedName() {
        return definedName;
    }

    public String getDefinedNameEn() {
        return definedNameEn;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getDefinedDesc() {
        return definedDesc;
    }

    public String getDefinedCodeType() {
        return definedCodeType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Object getHardCode() {
        return hardCode;
    }

    public Object getHandlingCode() {
        return handlingCode;
    }

}
