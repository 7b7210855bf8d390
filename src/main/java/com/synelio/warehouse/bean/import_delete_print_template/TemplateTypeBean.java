/*
 * Holds one template-type record as plain mutable state: a boolean selection flag plus twelve
 * string fields covering codes, names, a description, a display order and create/update audit
 * values. Every getter returns its field as stored, and every setter overwrites it with no checks.
 * A field therefore reads null until it is set, and the flag reads false. Because the class
 * implements Serializable and every field is a boolean or a String, an instance can be written
 * with standard Java serialization whatever values it holds.
 */
package com.synelio.warehouse.bean.import_delete_print_template;

import java.io.Serializable;

public class TemplateTypeBean implements Serializable{

    /**
     * The accessors for this flag are isCheck and setCheck, so bean-style tools see a boolean
     * property named check, not isCheck.
     */
    private boolean isCheck;
    /**
     * Times are stored as strings with no format enforced here, so any parsing or comparison of
     * them is left to the caller.
     */
    private String createTime;
    private String createUserId;
    private String definedCode;
    private String definedCodeType;
    private String definedDesc;
    private String definedName;
    private String definedNameEn;
    /**
     * Kept as a String, so ordering records by it needs parsing first; compared as text, "10"
     * sorts before "9".
     */
    private String displaySeq;
    private String handlingCode;
    private String hardCode;
    private String updateTime;
    private String updateUserId;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getDefinedCode() {
        return definedCode;
    }

    public void setDefinedCode(String definedCode) {
        this.definedCode = definedCode;
    }

    public String getDefinedCodeType() {
        return definedCodeType;
    }

    public void setDefinedCodeType(String definedCodeType) {
        this.definedCodeType = definedCodeType;
    }

    public String getDefinedDesc() {
        return definedDesc;
    }

    public void setDefinedDesc(String definedDesc) {
        this.definedDesc = definedDesc;
    }

    public String getDefinedName() {
        return definedName;
    }

    public void setDefinedName(String definedName) {
        this.definedName = definedName;
    }

    public String getDefinedNameEn() {
        return definedNameEn;
    }

    public void setDefinedNameEn(String definedNameEn) {
        this.definedNameEn = definedNameEn;
    }

    public String getDisplaySeq() {
        return displaySeq;
    }

    public void setDisplaySeq(String displaySeq) {
        this.displaySeq = displaySeq;
    }

    public String getHandlingCode() {
        return handlingCode;
    }

    public void setHandlingCode(String handlingCode) {
        this.handlingCode = handlingCode;
    }

    public String getHardCode() {
        return hardCode;
    }

    public void setHardCode(String hardCode) {
        this.hardCode = hardCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }


}
