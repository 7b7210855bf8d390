/*
 * Holds one page of job point switch entries together with paging numbers. The outer bean stores
 * page, size and total as ints and the entries as a List of the nested SwitcherDetailsBean.
 * Nothing here ties these together, so size need not equal the list's length and total is not
 * derived from the list.
 */
package com.synelio.taskcenter.bean.job_point.switch_on_off;

import java.io.Serializable;
import java.util.List;

public class SwitcherInfoResponseBean implements Serializable{

    /**
     * The three paging ints default to 0 when unset and are stored as given, with no check that
     * page lies within the range total and size imply.
     */
    private int page;
    private int size;
    private int total;
    /**
     * The getter returns the stored list itself, so edits made by a caller show up in this bean,
     * and it is null until set.
     */
    private List<SwitcherDetailsBean> list;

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

    public List<SwitcherDetailsBean> getList() {
        return list;
    }

    public void setList(List<SwitcherDetailsBean> list) {
        this.list = list;
    }

    /**
     * Each entry keeps isPoint and status as strings, so flags are compared as text rather than as
     * booleans or numbers, and parentJobPointUkid links an entry to another only by matching
     * string value.
     */
    public static class SwitcherDetailsBean  implements Serializable{

        private String jobPointName;
        private String parentJobPointUkid;
        private String jobPointUkid;
        private String isPoint;
        private String status;

        public String getIsPoint() {
            return isPoint;
        }

        public void setIsPoint(String isPoint) {
            this.isPoint = isPoint;
        }

        public String getJobPointName() {
            return jobPointName;
        }

        public void setJobPointName(String jobPointName) {
            this.jobPointName = jobPointName;
        }

        public String getJobPointUkid() {
            return jobPointUkid;
        }

        public void setJobPointUkid(String jobPointUkid) {
            this.jobPointUkid = jobPointUkid;
        }

        public String getParentJobPointUkid() {
            return parentJobPointUkid;
        }

        public void setParentJobPointUkid(String parentJobPointUkid) {
            this.parentJobPointUkid = parentJobPointUkid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
