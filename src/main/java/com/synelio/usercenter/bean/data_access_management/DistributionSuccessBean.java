/*
 * Holds the result of a distribution: an int status, a description String, and a DetailBean that
 * holds two more description Strings.
 */
package com.synelio.usercenter.bean.data_access_management;

import java.io.Serializable;

/** Outcome of a data-authority distribution (status 1 success, 2/3 failures). */
public class DistributionSuccessBean implements Serializable {
    /**
     * An int that is 0 until set; this class attaches no meaning to any value, so callers
     * interpret it themselves.
     */
    private int status;
    private String description;
    /**
     * Null until set, so check it for null before reading its two Strings.
     */
    private DetailBean detail;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean implements Serializable {
        private String authorityDesc;
        private String selectedUserDesc;

        public String getAuthorityDesc() {
            return authorityDesc;
        }

        public void setAuthorityDesc(String authorityDesc) {
            this.authorityDesc = authorityDesc;
        }

        public String getSelectedUserDesc() {
            return selectedUserDesc;
        }

        public void setSelectedUserDesc(String selectedUserDesc) {
            this.selectedUserDesc = selectedUserDesc;
        }
    }
}
