/*
 * Wraps a list of DataBean rows, each holding six delivery-window and id values as strings, and
 * implements Serializable at both levels. Nothing parses or checks the values. The list and every
 * field stay null until set, and the list is stored and returned by reference.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.List;

public class DeliverableItemBean implements Serializable{
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field here is a String, while DeliveryItemTimeBean holds the four pb window values as
     * ints and deliveryUkid and contractUkid as longs, so values moving between the two need
     * parsing. For example, Integer.parseInt("1") gives 1, but null or non-numeric text throws
     * NumberFormatException.
     */
    public static class DataBean implements Serializable {

        /**
         * pbDeliveryEarly : 1
         * pbDeliveryLast : 0
         * deliveryUkid : 38
         * pbSendEarly : 3
         * pbSendLast : 1
         * contractUkid : 480776
         */

        private String pbDeliveryEarly;
        private String pbDeliveryLast;
        private String deliveryUkid;
        private String pbSendEarly;
        private String pbSendLast;
        private String contractUkid;

        public String getPbDeliveryEarly() {
            return pbDeliveryEarly;
        }

        public void setPbDeliveryEarly(String pbDeliveryEarly) {
            this.pbDeliveryEarly = pbDeliveryEarly;
        }

        public String getPbDeliveryLast() {
            return pbDeliveryLast;
        }

        public void setPbDeliveryLast(String pbDeliveryLast) {
            this.pbDeliveryLast = pbDeliveryLast;
        }

        public String getDeliveryUkid() {
            return deliveryUkid;
        }

        public void setDeliveryUkid(String deliveryUkid) {
            this.deliveryUkid = deliveryUkid;
        }

        public String getPbSendEarly() {
            return pbSendEarly;
        }

        public void setPbSendEarly(String pbSendEarly) {
            this.pbSendEarly = pbSendEarly;
        }

        public String getPbSendLast() {
            return pbSendLast;
        }

        public void setPbSendLast(String pbSendLast) {
            this.pbSendLast = pbSendLast;
        }

        public String getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(String contractUkid) {
            this.contractUkid = contractUkid;
        }
    }
}
