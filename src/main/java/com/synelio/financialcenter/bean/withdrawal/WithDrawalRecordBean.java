/*
 * Holds one reply about a business's withdrawals: the business name, its balance as a string, a
 * total count and a list of ListBean rows. Each ListBean is a Serializable withdrawal with bank,
 * account, creator, time, amount and status, all stored as strings. The outer class itself does
 * not implement Serializable. It has only plain getters and setters, with no checks.
 */
package com.synelio.financialcenter.bean.withdrawal;

import java.io.Serializable;
import java.util.List;

/**
 * Withdrawal records of a business (withdraw.listWithdrawRecords) with its name and balance.
 */
public class WithDrawalRecordBean {
    private String businessName;
    /**
     * Text, not a number, so a caller must parse it before any arithmetic.
     */
    private String balance;
    /**
     * Stored apart from list, so it need not equal list.size(). It is 0 until set.
     */
    private int total;
    /**
     * Null until set. Check it before iterating.
     */
    private List<ListBean> list;

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One withdrawal; withdrawStatus 0 pending review, 1 in progress, 2 succeeded, 3 failed.
     */
    public static class ListBean implements Serializable {
        private String bankName;
        private String accountName;
        private String accountDisplayValue;
        private String createTime;
        private String createUserName;
        /**
         * Stored as text, so no rounding happens here. Parse it before any comparison or sum.
         */
        private String withdrawAmount;
        /**
         * A String, so compare it to "0" through "3" with equals rather than numerically. A null
         * or other value matches none of the documented states.
         */
        private String withdrawStatus;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getAccountDisplayValue() {
            return accountDisplayValue;
        }

        public void setAccountDisplayValue(String accountDisplayValue) {
            this.accountDisplayValue = accountDisplayValue;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getWithdrawAmount() {
            return withdrawAmount;
        }

        public void setWithdrawAmount(String withdrawAmount) {
            this.withdrawAmount = withdrawAmount;
        }

        public String getWithdrawStatus() {
            return withdrawStatus;
        }

        public void setWithdrawStatus(String withdrawStatus) {
            this.withdrawStatus = withdrawStatus;
        }
    }
}
