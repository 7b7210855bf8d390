/*
 * Wraps a list of entries, each holding a relation id, a device code and a newFlag string, plus a
 * selected boolean. The selected flag is the only boolean; it starts false for each new entry and
 * changes only through setSelected.
 */
package com.synelio.taskcenter.bean.job_point.conn_remove_product;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the device codes of one kind bound to a job point.
 */
public class ProductDetailBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String jobProductionRelationUkid;
        private String identifyCode;
        /**
         * Kept as a String; nothing here limits it to a fixed set of values.
         */
        private String newFlag;
        /** Ticked on the page side. */
        private boolean selected;

        public String getJobProductionRelationUkid() {
            return jobProductionRelationUkid;
        }

        public void setJobProductionRelationUkid(String jobProductionRelationUkid) {
            this.jobProductionRelationUkid = jobProductionRelationUkid;
        }

        public String getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(String identifyCode) {
            this.identifyCode = identifyCode;
        }

        public String getNewFlag() {
            return newFlag;
        }

        public void setNewFlag(String newFlag) {
            this.newFlag = newFlag;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Changes only this entry; nothing here clears the others, so keeping a single choice
         * across the list is left to the caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
