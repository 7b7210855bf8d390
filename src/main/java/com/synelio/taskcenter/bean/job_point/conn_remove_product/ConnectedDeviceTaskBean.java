/*
 * Groups two lists of item rows, each row carrying a name, a Ukid and three amounts. The outer
 * bean only holds and hands back the two list references without copying them or checking for
 * null, so a list taken from a getter and changed by the caller changes this bean too. The two
 * nested row types declare the same five string fields but are separate classes, so a List of one
 * cannot be assigned where a List of the other is expected.
 */
package com.synelio.taskcenter.bean.job_point.conn_remove_product;

import java.io.Serializable;
import java.util.List;

public class ConnectedDeviceTaskBean implements Serializable{
    /**
     * Null until set, so callers iterating either list must guard against null themselves.
     */
    private List<MastRelationBean> mastRelation;
    private List<UnMastRelationBean> unMastRelation;

    public List<MastRelationBean> getMastRelation() {
        return mastRelation;
    }

    public void setMastRelation(List<MastRelationBean> mastRelation) {
        this.mastRelation = mastRelation;
    }

    public List<UnMastRelationBean> getUnMastRelation() {
        return unMastRelation;
    }

    public void setUnMastRelation(List<UnMastRelationBean> unMastRelation) {
        this.unMastRelation = unMastRelation;
    }

    /**
     * Static nested class, so rows can be built without an outer instance; it implements
     * Serializable so a serialized outer bean can carry its rows, provided the List instance
     * holding them is serializable too.
     */
    public static class MastRelationBean implements Serializable{
        private String abstractName;
        private String abstractUkid;
        /**
         * Amounts are strings, so arithmetic or ordering needs parsing first; compared as text,
         * "12" sorts after "100" because '2' is greater than '0'.
         */
        private String currentAmount;
        private String planAmount;
        private String totalAmount;

        public String getAbstractName() {
            return abstractName;
        }

        public void setAbstractName(String abstractName) {
            this.abstractName = abstractName;
        }

        public String getAbstractUkid() {
            return abstractUkid;
        }

        public void setAbstractUkid(String abstractUkid) {
            this.abstractUkid = abstractUkid;
        }

        public String getCurrentAmount() {
            return currentAmount;
        }

        public void setCurrentAmount(String currentAmount) {
            this.currentAmount = currentAmount;
        }

        public String getPlanAmount() {
            return planAmount;
        }

        public void setPlanAmount(String planAmount) {
            this.planAmount = planAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }

    /**
     * Declares the same fields and accessors as MastRelationBean, but as its own class, so a field
     * added to one is not reflected in the other.
     */
    public static class UnMastRelationBean  implements Serializable{
        private String abstractName;
        private String abstractUkid;
        private String currentAmount;
        private String planAmount;
        private String totalAmount;

        public String getAbstractName() {
            return abstractName;
        }

        public void setAbstractName(String abstractName) {
            this.abstractName = abstractName;
        }

        public String getAbstractUkid() {
            return abstractUkid;
        }

        public void setAbstractUkid(String abstractUkid) {
            this.abstractUkid = abstractUkid;
        }

        public String getCurrentAmount() {
            return currentAmount;
        }

        public void setCurrentAmount(String currentAmount) {
            this.currentAmount = currentAmount;
        }

        public String getPlanAmount() {
            return planAmount;
        }

        public void setPlanAmount(String planAmount) {
            this.planAmount = planAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
