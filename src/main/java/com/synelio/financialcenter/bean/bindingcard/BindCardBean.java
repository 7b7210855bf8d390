/*
 * Nested shapes for a bound-card reply. The outer class has no fields, DataBean holds a total and
 * a list of ListBean rows, and each ListBean describes one card: id, account name, card number,
 * bank, bank icon, branch, province and city. Only ListBean implements Serializable, so a single
 * card can travel as a Serializable extra, but DataBean cannot.
 */
package com.synelio.financialcenter.bean.bindingcard;

import java.io.Serializable;
import java.util.List;

/**
 * Bound bank cards of a business (acBinding.getsBindingBankCard): one page and the total.
 */
public class BindCardBean {

    public static class DataBean {
        /**
         * Stored apart from list, so it need not equal list.size(). It is 0 until set.
         */
        private int total;
        /**
         * Null until set. Check it before iterating.
         */
        private List<ListBean> list;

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

        public static class ListBean implements Serializable {
            /**
             * A primitive long, so it is 0 until it is set.
             */
            private long bindingUkid;
            private String accountName;
            /**
             * Stored exactly as set. This bean does no masking or formatting of the number.
             */
            private String cardNo;
            private String bankName;
            private String bankIconAn;
            /**
             * Branch, province and city are three separate strings. Nothing here joins them.
             */
            private String subbankName;
            private String provinceName;
            private String cityName;

            public long getBindingUkid() {
                return bindingUkid;
            }

            public void setBindingUkid(long bindingUkid) {
                this.bindingUkid = bindingUkid;
            }

            public String getAccountName() {
                return accountName;
            }

            public void setAccountName(String accountName) {
                this.accountName = accountName;
            }

            public String getCardNo() {
                return cardNo;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getBankIconAn() {
                return bankIconAn;
            }

            public void setBankIconAn(String bankIconAn) {
                this.bankIconAn = bankIconAn;
            }

            public String getSubbankName() {
                return subbankName;
            }

            public void setSubbankName(String subbankName) {
                this.subbankName = subbankName;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }
        }
    }
}
