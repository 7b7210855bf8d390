/*
 * Holds one page of handover records: the outer bean keeps page, size and total counters together
 * with a list of HandOverBean entries. Each entry stores handover, driver and item details as
 * strings and longs, plus a selection flag. Every declared accessor only reads or overwrites its
 * field, with no checks.
 */
package com.synelio.warehouse.bean.printhandorder;

import java.io.Serializable;
import java.util.List;

public class PrintHandOrderListBean implements Serializable {
    private int page;
    private int size;
    private int total;
    /**
     * Null until setList is called, while page, size and total are ints that read 0 until set;
     * nothing here checks that the list length agrees with them.
     */
    private List<HandOverBean> list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<HandOverBean> getList() {
        return list;
    }

    public void setList(List<HandOverBean> list) {
        this.list = list;
    }

    public static class HandOverBean implements Serializable{
        /**
         * Item totals are held as strings, so adding them needs parsing first; "4" + "5" gives
         * "45", not 9.
         */
        private String totalGroupItems;
        /**
         * This identifier is a String, while handoverManUkid below is a long, so the two cannot be
         * compared or copied into each other without conversion.
         */
        private String handoverManBusinessUkid;
        private String totalItems;
        //交接批次号
        private String handoverBatchNumber;
        /**
         * The driver and handover-man ids are primitive longs, so an id that was never set reads 0
         * rather than null.
         */
        private long driverUkid;
        private String driverBusinessName;
        private long driverBusinessUkid;
        private String createTime;
        private String handoverCode;
        //交接人姓名
        private String handoverManName;
        private long handoverManUkid;
        private String createTimeStr;
        private String driverName;
        private String driverMobile;
        private String driverCardNo;
        private String goodsDetails;
        private String swHandoverCodeUkid;
        /**
         * Accessed through isChecked and setChecked, so bean-style tools see a boolean property
         * named checked; it starts as false.
         */
        private boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getSwHandoverCodeUkid() {
            return swHandoverCodeUkid;
        }

        public void setSwHandoverCodeUkid(String swHandoverCodeUkid) {
            this.swHandoverCodeUkid = swHandoverCodeUkid;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public String getHandoverBatchNumber() {
            return handoverBatchNumber;
        }

        public void setHandoverBatchNumber(String handoverBatchNumber) {
            this.handoverBatchNumber = handoverBatchNumber;
        }

        public String getHandoverManBusinessUkid() {
            return handoverManBusinessUkid;
        }

        public void setHandoverManBusinessUkid(String handoverManBusinessUkid) {
            this.handoverManBusinessUkid = handoverManBusinessUkid;
        }

        public String getHandoverManName() {
            return handoverManName;
        }

        public void setHandoverManName(String handoverManName) {
            this.handoverManName = handoverManName;
        }

        public String getTotalGroupItems() {
            return totalGroupItems;
        }

        public void setTotalGroupItems(String totalGroupItems) {
            this.totalGroupItems = totalGroupItems;
        }

        public String getTotalItems() {
            return totalItems;
        }

        public void setTotalItems(String totalItems) {
            this.totalItems = totalItems;
        }
    }
}
