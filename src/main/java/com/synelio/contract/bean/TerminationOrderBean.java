/*
 * Carries a page of termination records: an int total and an ArrayList of rows. Each row names a
 * contract by contractUkid and contractId and adds a stop name and a stop time. Rows keep the
 * default reference equality, so list lookups match only the same object.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * adjustContract.getTerminations 的返回：影响我的终止订单分页。
 */
public class TerminationOrderBean implements Serializable {
    /**
     * Defaults to 0 and is kept apart from list, so it need not equal list.size().
     */
    private int total;
    /**
     * Declared as ArrayList, so the setter accepts only that class.
     */
    private ArrayList<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * Each contract keeps two identifiers, and no logic in this class uses either one.
         */
        private String contractUkid;
        private String contractId;
        private String stopName;
        /**
         * stopTime is kept as a raw string, with no parsing or format applied here.
         */
        private String stopTime;

        public String getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(String contractUkid) {
            this.contractUkid = contractUkid;
        }

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public String getStopName() {
            return stopName;
        }

        public void setStopName(String stopName) {
            this.stopName = stopName;
        }

        public String getStopTime() {
            return stopTime;
        }

        public void setStopTime(String stopTime) {
            this.stopTime = stopTime;
        }
    }
}
