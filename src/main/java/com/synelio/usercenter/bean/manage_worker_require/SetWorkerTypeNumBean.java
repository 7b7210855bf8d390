package com.synelio.usercenter.bean.manage_worker_require;

import java.io.Serializable;
import java.util.List;

/**
 * The worker types defined for the business unit. rsQty is the number of people the user sets
 * for a type on this screen; -1 means none set.
 */
public class SetWorkerTypeNumBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String definedUkid;
        private String definedName;
        private long rsQty = -1;

        public String getDefinedUkid() {
            return definedUkid;
        }

        public void setDefinedUkid(String definedUkid) {
            this.definedUkid = definedUkid;
        }

        public String getDefinedName() {
            return definedName;
        }

        public void setDefinedName(String definedName) {
            this.definedName = definedName;
        }

        public long getRsQty() {
            return rsQty;
        }

        public void setRsQty(long rsQty) {
            this.rsQty = rsQty;
        }
    }
}
