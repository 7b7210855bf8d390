/*
 * Serves only as a holder: the outer class has no fields of its own, and all data lives in the
 * nested DataBean. Code refers to PersonalDatumBean.DataBean directly, which is what a JSON mapper
 * would create from the server reply or fill in to send back.
 */
package com.synelio.usercenter.bean.basicinformation;

import java.io.Serializable;

/** Personal data of a worker; DataBean is what the server sends and receives. */
public class PersonalDatumBean implements Serializable {

    /**
     * All four values are strings, so any units or number formats are whatever the text carries;
     * nothing here parses or checks them.
     */
    public static class DataBean implements Serializable {
        private String height;
        private String weight;
        private String eyesight;
        private String disabilitySituation;

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getEyesight() {
            return eyesight;
        }

        public void setEyesight(String eyesight) {
            this.eyesight = eyesight;
        }

        public String getDisabilitySituation() {
            return disabilitySituation;
        }

        public void setDisabilitySituation(String disabilitySituation) {
            this.disabilitySituation = disabilitySituation;
        }
    }
}
