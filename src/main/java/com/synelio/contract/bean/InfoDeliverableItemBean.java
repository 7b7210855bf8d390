/*
 * Holds a list of DataBean records, each a group of five String fields with plain getters and
 * setters and no logic of its own.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.List;

public class InfoDeliverableItemBean implements Serializable {

    /**
     * Null until setData is called; the getter returns the stored reference itself, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances exist independently of any outer InfoDeliverableItemBean;
     * all five fields start null.
     */
    public static class DataBean {

        private String pbDeliveryEarly;
        private String pbDeliveryLast;
        private String deliveryUkid;
        private String pbSendEarly;
        private String pbSendLast;

        public String getDeliveryUkid() {
            return deliveryUkid;
        }

        public void setDeliveryUkid(String deliveryUkid) {
            this.deliveryUkid = deliveryUkid;
        }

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
    }
}
