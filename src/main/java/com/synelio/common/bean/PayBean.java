/*
 * Mutable request object carrying the client IP, an openId, a p2c flag, the channel code,
 * regAppType and the trade number for one payment. It is Serializable, so it can be handed between
 * components.
 */
package com.synelio.common.bean;

import java.io.Serializable;

/**
 * Payment request sent to the pay channel (platFormId: 1310 Alipay, 1320 WeChat, 1330 UnionPay,
 * 1340 offline).
 */
public class PayBean implements Serializable {
    private String clientIp;
    private String openId;
    /**
     * A primitive, so it reads false until set.
     */
    private boolean p2c;
    /**
     * Kept as a String, so channel codes are compared as text, for example
     * "1320".equals(bean.getPlatFormId()), not as numbers; a null value matches none.
     */
    private String platFormId;
    private String regAppType;
    private String tradeNo;

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isP2c() {
        return p2c;
    }

    public void setP2c(boolean p2c) {
        this.p2c = p2c;
    }

    public String getPlatFormId() {
        return platFormId;
    }

    public void setPlatFormId(String platFormId) {
        this.platFormId = platFormId;
    }

    public String getRegAppType() {
        return regAppType;
    }

    public void setRegAppType(String regAppType) {
        this.regAppType = regAppType;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
