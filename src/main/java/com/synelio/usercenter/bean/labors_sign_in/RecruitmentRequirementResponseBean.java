/*
 * Holds one page of recruitment requirements for the sign-in flow as plain getter/setter data.
 * total is a count reported alongside the page, and list holds the page's entries as
 * RecruitmentDetailsBean objects. Both levels implement Serializable, so a page or a single entry
 * can be written whole with Java serialization, nested entries included.
 */
package com.synelio.usercenter.bean.labors_sign_in;

import java.io.Serializable;
import java.util.List;

/** One page of recruitment requirements (contracts) to sign labourers in to. */
public class RecruitmentRequirementResponseBean implements Serializable {
    /**
     * A separate value from list, so list.size() need not match it; 0 until set.
     */
    private int total;
    /**
     * Null until a setter or deserializer fills it, so callers check for null before iterating.
     */
    private List<RecruitmentDetailsBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RecruitmentDetailsBean> getList() {
        return list;
    }

    public void setList(List<RecruitmentDetailsBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so an entry can be built and serialized on its own, without an outer page.
     */
    public static class RecruitmentDetailsBean implements Serializable {
        /**
         * Identifier and times are plain Strings; nothing here parses or validates them.
         */
        private String contractUkid;
        private String contractName;
        private String contractStartTime;
        private String contractEndTime;
        private String demanderBusinessName;
        private String address;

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

        public String getContractStartTime() {
            return contractStartTime;
        }

        public void setContractStartTime(String contractStartTime) {
            this.contractStartTime = contractStartTime;
        }

        public String getContractEndTime() {
            return contractEndTime;
        }

        public void setContractEndTime(String contractEndTime) {
            this.contractEndTime = contractEndTime;
        }

        public String getDemanderBusinessName() {
            return demanderBusinessName;
        }

        public void setDemanderBusinessName(String demanderBusinessName) {
            this.demanderBusinessName = demanderBusinessName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
