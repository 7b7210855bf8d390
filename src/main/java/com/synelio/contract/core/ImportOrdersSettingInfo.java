/*
 * Holds the settings for importing orders: a shop id, the start and end of the import window and
 * an auth time as strings, an audit rule and audit type, a user id and a tradeDown number. Each
 * field is read and written only through its own getter and setter, with no checks or conversion.
 * The int fields start at 0 and the others at null until set. The Object-typed fields accept a
 * value of any type.
 */
package com.synelio.contract.core;

public class ImportOrdersSettingInfo {
    private Object tradeAuditRule;
    private String importEndTime;
    private String importStartTime;
    private int shopId;
    private String authTime;
    private Object auditType;
    private Object userId;
    private int tradeDown;

    public Object getTradeAuditRule() {
        return tradeAuditRule;
    }

    public void setTradeAuditRule(Object tradeAuditRule) {
        this.tradeAuditRule = tradeAuditRule;
    }

    public String getImportEndTime() {
        return importEndTime;
    }

    public void setImportEndTime(String importEndTime) {
        this.importEndTime = importEndTime;
    }

    public String getImportStartTime() {
        return importStartTime;
    }

    public void setImportStartTime(String importStartTime) {
        this.importStartTime = importStartTime;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public Object getAuditType() {
        return auditType;
    }

    public void setAuditType(Object auditType) {
        this.auditType = auditType;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public int getTradeDown() {
        return tradeDown;
    }

    public void setTradeDown(int tradeDown) {
        this.tradeDown = tradeDown;
    }
}
