/*
 * Holds a list of DataBean records, each a group of five String fields. The outer bean and
 * DataBean both implement Serializable, so the whole structure can be written with java.io
 * serialization.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.List;

public class PayMentItemBean implements Serializable {

    /**
     * Null until setData runs; the getter hands back the stored list itself, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it carries no reference to an outer PayMentItemBean and serializes
     * on its own; every field starts null.
     */
    public static class DataBean implements Serializable{

        private String contractUkid;
        private String payMonth;
        private String payOrderFlag;
        private String payWeek;
        private String paymentPublishUkid;

        public String getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(String contractUkid) {
            this.contractUkid = contractUkid;
        }

        public String getPayMonth() {
            return payMonth;
        }

        public void setPayMonth(String payMonth) {
            this.payMonth = payMonth;
        }

        public String getPayOrderFlag() {
            return payOrderFlag;
        }

        public void setPayOrderFlag(String payOrderFlag) {
            this.payOrderFlag = payOrderFlag;
        }

        public String getPayWeek() {
            return payWeek;
        }

        public void setPayWeek(String payWeek) {
            this.payWeek = payWeek;
        }

        public String getPaymentPublishUkid() {
            return paymentPublishUkid;
        }

        public void setPaymentPublishUkid(String paymentPublishUkid) {
            this.paymentPublishUkid = paymentPublishUkid;
        }
    }
}
