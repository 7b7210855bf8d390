/*
 * The outer class has no fields. Its nested Serializable DataBean holds one account: the business
 * id and name, plus a balance and a unit kept as two separate display strings.
 */
package com.synelio.financialcenter.bean.bindingcard;

import java.io.Serializable;

/**
 * Money house accounts (acBinding.listAccount): one DataBean per account.
 */
public class MoneyHouseInfomationBean {

    public static class DataBean implements Serializable {
        private String businessId;
        private String businessName;
        /**
         * Kept as text, with the unit in its own field, so nothing here formats the balance or
         * does arithmetic with it.
         */
        private String displayBalance;
        private String displayUnit;

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getDisplayBalance() {
            return displayBalance;
        }

        public void setDisplayBalance(String displayBalance) {
            this.displayBalance = displayBalance;
        }

        public String getDisplayUnit() {
            return displayUnit;
        }

        public void setDisplayUnit(String displayUnit) {
            this.displayUnit = displayUnit;
        }
    }
}
