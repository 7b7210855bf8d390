/*
 * Holds a list of organisations. Each has its id, its name, and a principal given both as an id
 * and as a display name.
 */
package com.synelio.resource_center.bean.createwarehouseorganization;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class EditOrgListBean implements Serializable {
    /**
     * Null when the reply has no list key.
     */
    private ArrayList<EditOrgListBean.ListBean> list;

    public ArrayList<EditOrgListBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<EditOrgListBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String orgName;
        private String orgId;
        /**
         * The principal's id and name are separate fields, and setting one leaves the other as it
         * was, so a caller changing the principal sets both.
         */
        private String orgPrincipal;
        private String orgPrincipalName;

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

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

        public String getOrgPrincipalName() {
            return orgPrincipalName;
        }

        public void setOrgPrincipalName(String orgPrincipalName) {
            this.orgPrincipalName = orgPrincipalName;
        }

    }
}
