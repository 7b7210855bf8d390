/*
 * Wraps a list of departments as ListBean entries, each an orgId and an orgName, for a chooser
 * screen. Both levels are Serializable, and the list stays null until set.
 */
package com.synelio.usercenter.bean.manage_worker_require;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the demander's departments to choose the employing one from.
 */
public class ChooseEmployOrgBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The orgId is the value to keep once a department is picked, and orgName is for display.
     */
    public static class ListBean implements Serializable {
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
