/*
 * Wraps a list of entries, each naming a device kind by id and name and holding three amounts. The
 * list and every field stay null until set, so readers have to allow for a missing list or missing
 * amounts.
 */
package com.synelio.taskcenter.bean.job_point.conn_remove_product;

import java.io.Serializable;
import java.util.List;

/**
 * Device kinds bound to a job point with their planned, current and total amounts.
 */
public class ConnectedDeviceBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One device kind; abstractUkid is its id and abstractName its readable name.
     */
    public static class ListBean implements Serializable {
        private String abstractUkid;
        private String abstractName;
        /**
         * The three amounts are Strings, not numbers, so any sum or comparison must parse them
         * first, and a null amount cannot be parsed.
         */
        private String planAmount;
        private String currentAmount;
        private String totalAmount;

        public String getAbstractUkid() {
            return abstractUkid;
        }

        public void setAbstractUkid(String abstractUkid) {
            this.abstractUkid = abstractUkid;
        }

        public String getAbstractName() {
            return abstractName;
        }

        public void setAbstractName(String abstractName) {
            this.abstractName = abstractName;
        }

        public String getPlanAmount() {
            return planAmount;
        }

        public void setPlanAmount(String planAmount) {
            this.planAmount = planAmount;
        }

        public String getCurrentAmount() {
            return currentAmount;
        }

        public void setCurrentAmount(String currentAmount) {
            this.currentAmount = currentAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
