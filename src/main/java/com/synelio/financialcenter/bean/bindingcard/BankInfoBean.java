/*
 * The outer class has no fields. Its nested Serializable DataBean holds one branch as a numeric id
 * and a name.
 */
package com.synelio.financialcenter.bean.bindingcard;

import java.io.Serializable;

/**
 * Branches of a bank in a city (acBinding.getsBankInfo).
 */
public class BankInfoBean {

    public static class DataBean implements Serializable {
        /**
         * A primitive long, so it reads as 0 until it is set.
         */
        private long subbankUkid;
        private String subbankName;

        public long getSubbankUkid() {
            return subbankUkid;
        }

        public void setSubbankUkid(long subbankUkid) {
            this.subbankUkid = subbankUkid;
        }

        public String getSubbankName() {
            return subbankName;
        }

        public void setSubbankName(String subbankName) {
            this.subbankName = subbankName;
        }
    }
}
