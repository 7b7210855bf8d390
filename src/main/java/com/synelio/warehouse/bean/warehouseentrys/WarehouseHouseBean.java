/*
 * Pairs a total with a list of job point entries, each holding a name and a long id.
 */
package com.synelio.warehouse.bean.warehouseentrys;

import java.io.Serializable;
import java.util.List;

public class WarehouseHouseBean implements Serializable {

    /**
     * Kept as a String and never derived from list, so it can differ from list.size(); nothing
     * here keeps the two consistent.
     */
    private String total;
    private List<WarehouseHouseListBean> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<WarehouseHouseListBean> getList() {
        return list;
    }

    public void setList(List<WarehouseHouseListBean> list) {
        this.list = list;
    }

    public static class WarehouseHouseListBean implements Serializable {

        private String jobPointName;
        /**
         * Primitive long, so an entry whose id was never set reads back as 0 rather than null.
         */
        private long jobPointUkid;

        public String getJobPointName() {
            return jobPointName;
        }

        public void setJobPointName(String jobPointName) {
            this.jobPointName = jobPointName;
        }

        public long getJobPointUkid() {
            return jobPointUkid;
        }

        public void setJobPointUkid(long jobPointUkid) {
            this.jobPointUkid = jobPointUkid;
        }
    }
}
