/*
 * A Serializable bean with six String fields that describe a bill to gather: two ids, the amount,
 * the buyer and seller names, and the creation time, each with a plain getter and setter. Every
 * value is kept as a string, including the amount and the time, so the caller must do any parsing
 * or formatting.
 */
package com.synelio.financialcenter.bean.bill;

import java.io.Serializable;

/**
 * A gathering operation to confirm (acTask.getTsOperationDetail): the bill, its amount and parties.
 */
public class GatherInfoResponseBean implements Serializable {
    private String billUkid;
    private String businessId;
    /**
     * Kept as text, so no rounding happens here. A caller that compares or adds amounts must parse
     * them first.
     */
    private String billAmount;
    private String buyerName;
    private String sellerName;
    private String createTime;

    public String getBillUkid() {
        return billUkid;
    }

    public void setBillUkid(String billUkid) {
        this.billUkid = billUkid;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
