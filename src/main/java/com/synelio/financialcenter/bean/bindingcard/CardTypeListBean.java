/*
 * The outer class has no fields. Its nested DataBean holds one bank as a long id and a name, with
 * plain accessors.
 */
package com.synelio.financialcenter.bean.bindingcard;

/**
 * Banks a card can be bound with (acBinding.getsBankType).
 */
public class CardTypeListBean {

    public static class DataBean {
        /**
         * A primitive long, so it is 0 until it is set.
         */
        private long bankUkid;
        private String bankName;

        public long getBankUkid() {
            return bankUkid;
        }

        public void setBankUkid(long bankUkid) {
            this.bankUkid = bankUkid;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }
}
