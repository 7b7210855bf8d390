/*
 * Holds one page of recruitment demands for a list screen as Serializable getter/setter data. Each
 * ListBean is one demand row with its contract, both parties, the department, the employment
 * window, counts and an int status code. No total is carried here, so the list itself is the only
 * measure of the page.
 */
package com.synelio.usercenter.bean.manage_worker_require;

import java.io.Serializable;
import java.util.List;

/**
 * A page of recruitment demands (started or received). status: 10 to confirm, 20 in force,
 * 30 finished, 100 abandoned.
 */
public class RecruitListItemBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One demand row; it is flat, unlike WorkerRequireDetailBean, which carries the full type and
     * time lists.
     */
    public static class ListBean implements Serializable {
        private String contractUkid;
        private String contractName;
        private String demanderBusinessName;
        private String supplierBusinessName;
        private String orgName;
        /**
         * Earliest and latest employment times are kept as Strings with no parsing here, so
         * comparing them needs a parse step or a fixed format.
         */
        private String earlyEmployTime;
        private String lastEmployTime;
        /**
         * typeNum and totalNum are int counts that stay 0 until set, which cannot be told apart
         * from a real zero.
         */
        private int typeNum;
        private int totalNum;
        private String createTime;
        /**
         * An int here, while WorkerRequireDetailBean keeps status as a String, so a value from one
         * is converted before comparing with the other. The default 0 matches none of the listed
         * codes.
         */
        private int status;

        public String getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(String contractUkid) {
            this.contractUkid = contractUkid;
        }

        public String getContractName() {
            return contractName;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
        }

        public String getDemanderBusinessName() {
            return demanderBusinessName;
        }

        public void setDemanderBusinessName(String demanderBusinessName) {
            this.demanderBusinessName = demanderBusinessName;
        }

        public String getSupplierBusinessName() {
            return supplierBusinessName;
        }

        public void setSupplierBusinessName(String supplierBusinessName) {
            this.supplierBusinessName = supplierBusinessName;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getEarlyEmployTime() {
            return earlyEmployTime;
        }

        public void setEarlyEmployTime(String earlyEmployTime) {
            this.earlyEmployTime = earlyEmployTime;
        }

        public String getLastEmployTime() {
            return lastEmployTime;
        }

        public void setLastEmployTime(String lastEmployTime) {
            this.lastEmployTime = lastEmployTime;
        }

        public int getTypeNum() {
            return typeNum;
        }

        public void setTypeNum(int typeNum) {
            this.typeNum = typeNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
