/*
 * Wraps a list of StoreHouseListBean entries, each holding four Strings: an organisation id and
 * name, and a principal value with its name. The list is kept by reference, and each entry's
 * fields are set and read without checks.
 */
package com.synelio.warehouse.bean.godownentry;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 入库入口事业单位仓库列表bean
 */

public class StoreHouseBean implements Serializable{

    private List<StoreHouseListBean> list;

    public List<StoreHouseListBean> getList() {
        return list;
    }

    public void setList(List<StoreHouseListBean> list) {
        this.list = list;
    }

    public static class StoreHouseListBean implements Serializable{
        private String orgId;
        /**
         * orgPrincipal and orgPrincipalName are separate; setting one leaves the other unchanged,
         * so callers fill both.
         */
        private String orgPrincipal;
        private String orgName;
        private String orgPrincipalName;

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgPrincipal() {
            return orgPrincipal;
        }

        public void setOrgPrincipal(String orgPrincipal) {
            this.orgPrincipal = orgPrincipal;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getOrgPrincipalName() {
            return orgPrincipalName;
        }

        public void setOrgPrincipalName(String orgPrincipalName) {
            this.orgPrincipalName = orgPrincipalName;
        }
    }
}
