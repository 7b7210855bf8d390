/*
 * Holds one page of workstations: total counts them all, while list carries only those on this
 * page. With total 45 and pages of 20, the third page's list has 5 entries and total still reads
 * 45.
 */
package com.synelio.warehouse.bean.stationmanagement;

import java.io.Serializable;
import java.util.List;

/**
 * One page of workstations (workStation.getWorkStationList/searchWorkStation).
 */
public class StationListResponseBean implements Serializable {
    /**
     * Defaults to 0 when unset, which looks the same as an empty result.
     */
    private int total;
    private List<StationDetailsBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<StationDetailsBean> getList() {
        return list;
    }

    public void setList(List<StationDetailsBean> list) {
        this.list = list;
    }

    /**
     * Each workstation entry is a static Serializable class of four strings.
     */
    public static class StationDetailsBean implements Serializable {
        private String workStationUkid;
        private String name;
        private String identifyCode;
        /**
         * count is a string, so it needs parsing before arithmetic.
         */
        private String count;

        public String getWorkStationUkid() {
            return workStationUkid;
        }

        public void setWorkStationUkid(String workStationUkid) {
            this.workStationUkid = workStationUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(String identifyCode) {
            this.identifyCode = identifyCode;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
