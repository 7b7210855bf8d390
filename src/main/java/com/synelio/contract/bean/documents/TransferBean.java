/*
 * Holds a page of organizations as orgId and orgName string pairs in list, with no total count.
 */
package com.synelio.contract.bean.documents;

import java.io.Serializable;
import java.util.List;

/**
 * cmBusinessOrgService.getOrgsByBuId 的返回：调出/调入组织分页。
 */
public class TransferBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * Both fields stay null until set; nothing here checks that an id comes with a name.
         */
        private String orgId;
        private String orgName;

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }
    }
}
