/*
 * Holds a list of ListBean rows, each describing one contract entry with an int status and six
 * String fields. Both classes only store and return values; nothing here parses the time strings
 * or checks the status.
 */
package com.synelio.contract.bean;

import java.util.List;

public class ModifyReleaseGoodsBean {

    /**
     * Null until setList runs; the setter keeps the caller's list reference rather than copying
     * it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so rows can be built without an outer ModifyReleaseGoodsBean instance.
     */
    public static class ListBean {

        /**
         * Primitive int, so it reads 0 when never set, unlike the String fields, which stay null.
         */
        private int contractStatus;
        private String contractUkid;
        /**
         * Times are kept as raw Strings; any formatting or comparison is left to callers.
         */
        private String createTime;
        private String demanderBusinessIcon;
        private String demanderBusinessName;
        private String startValidTime;
        private String supplierBusinessId;

        public int getContractStatus() {
            return contractStatus;
        }

        public void setContractStatus(int contractStatus) {
            this.contractStatus = contractStatus;
        }

        public String getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(String contractUkid) {
            this.contractUkid = contractUkid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDemanderBusinessIcon() {
            return demanderBusinessIcon;
        }

        public void setDemanderBusinessIcon(String demanderBusinessIcon) {
            this.demanderBusinessIcon = demanderBusinessIcon;
        }

        public String getDemanderBusinessName() {
            return demanderBusinessName;
        }

        public void setDemanderBusinessName(String demanderBusinessName) {
            this.demanderBusinessName = demanderBusinessName;
        }

        public String getStartValidTime() {
            return startValidTime;
        }

        public void setStartValidTime(String startValidTime) {
            this.startValidTime = startValidTime;
        }

        public String getSupplierBusinessId() {
            return supplierBusinessId;
        }

        public void setSupplierBusinessId(String supplierBusinessId) {
            this.supplierBusinessId = supplierBusinessId;
        }
    }

}
