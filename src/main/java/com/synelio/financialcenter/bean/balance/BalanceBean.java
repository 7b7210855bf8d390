/*
 * Holds one page of balance activity for a business: paging numbers, a total amount and the page's
 * detail rows, each a BalanceDetailsBean. Both classes are plain get/set holders with no logic and
 * no Parcelable support.
 */
package com.synelio.financialcenter.bean.balance;

import java.util.List;

public class BalanceBean {
    /**
     * Page, size and total are stored as given; nothing here checks them against the length of the
     * detail list.
     */
    private int size;
    private int total;
    private String businessName;
    /**
     * The amount is kept as text, so any formatting or arithmetic is left to the caller.
     */
    private String amount;
    private int page;
    /**
     * Null until setBalanceDetails is called; the getter returns the stored list itself.
     */
    private List<BalanceDetailsBean> balanceDetails;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<BalanceDetailsBean> getBalanceDetails() {
        return balanceDetails;
    }

    public void setBalanceDetails(List<BalanceDetailsBean> balanceDetails) {
        this.balanceDetails = balanceDetails;
    }

    /**
     * One balance change. Most text fields start as the empty string, so a bean built with the
     * no-arg constructor returns empty text rather than null until a setter stores something else,
     * null included.
     */
    public static class BalanceDetailsBean{
        /**
         * Unlike the other text fields, this one has no initializer and reads as null until set.
         */
        private String balanceDetailUkid;
        private String tradeAmount = "";
        private String currentBalance = "";
        private String tradeTypeDesc = "";
        /**
         * This field and tradeType are ints that default to 0 when unset, so a 0 can't be told
         * apart from a value that was never set.
         */
        private int balanceDetailType;
        private String createTimeStr = "";
        private int tradeType;
        private String recordDesc = "";

        public String getRecordDesc() {
            return recordDesc;
        }

        public void setRecordDesc(String recordDesc) {
            this.recordDesc = recordDesc;
        }

        public String getBalanceDetailUkid() {
            return balanceDetailUkid;
        }

        public void setBalanceDetailUkid(String balanceDetailUkid) {
            this.balanceDetailUkid = balanceDetailUkid;
        }

        public String getTradeAmount() {
            return tradeAmount;
        }

        public void setTradeAmount(String tradeAmount) {
            this.tradeAmount = tradeAmount;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public void setCurrentBalance(String currentBalance) {
            this.currentBalance = currentBalance;
        }

        public String getTradeTypeDesc() {
            return tradeTypeDesc;
        }

        public void setTradeTypeDesc(String tradeTypeDesc) {
            this.tradeTypeDesc = tradeTypeDesc;
        }

        public int getBalanceDetailType() {
            return balanceDetailType;
        }

        public void setBalanceDetailType(int balanceDetailType) {
            this.balanceDetailType = balanceDetailType;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public int getTradeType() {
            return tradeType;
        }

        public void setTradeType(int tradeType) {
            this.tradeType = tradeType;
        }
    }
}
