/*
 * Groups the fields one bill payment needs: the amount, the other party's name, the business id,
 * the bill type and the trade number, all as Strings.
 */
package com.synelio.common.bean;

import java.io.Serializable;

/**
 * What a bill payment is for; passed between the order, bill and payment screens.
 */
public class PaymentParamBean implements Serializable {
    /**
     * The amount is kept as a String, so any arithmetic or formatting needs parsing first, and a
     * null or blank value has to be handled at that point.
     */
    private String billAmount;
    private String otherSideName;
    private String businessId;
    private String billType;
    private String billTradeNo;

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getOtherSideName() {
        return otherSideName;
    }

    public void setOtherSideName(String otherSideName) {
        this.otherSideName = otherSideName;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillTradeNo() {
        return billTradeNo;
    }

    public void setBillTradeNo(String billTradeNo) {
        this.billTradeNo = billTradeNo;
    }
}
