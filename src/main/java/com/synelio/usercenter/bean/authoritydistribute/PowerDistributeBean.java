/*
 * Holds the server's reply to a permission distribution. The reply has an int status, the process
 * id used to follow the job, a description, counts in DetailBean and the names of the affected
 * cards. All nested parts are Serializable, so the whole reply can be put into an Intent or
 * Bundle.
 */
package com.synelio.usercenter.bean.authoritydistribute;

import java.io.Serializable;
import java.util.List;

/** Server reply to a permission distribution (status 0..3, process id, counts, affected cards). */
public class PowerDistributeBean implements Serializable {
    /**
     * A primitive, so a missing status reads as 0 and looks the same as a status of 0.
     */
    private int status;
    private String processId;
    private String description;
    private DetailBean detail;
    /**
     * Null when the reply carries no names; check for it before iterating.
     */
    private List<String> cardNames;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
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

    public List<String> getCardNames() {
        return cardNames;
    }

    public void setCardNames(List<String> cardNames) {
        this.cardNames = cardNames;
    }

    /**
     * Same fields as DistributeResultBean.DetailBean but a distinct class, so one cannot be
     * assigned to the other.
     */
    public static class DetailBean implements Serializable {
        private String authorityCount;
        private String selectedUserCount;

        public String getAuthorityCount() {
            return authorityCount;
        }

        public void setAuthorityCount(String authorityCount) {
            this.authorityCount = authorityCount;
        }

        public String getSelectedUserCount() {
            return selectedUserCount;
        }

        public void setSelectedUserCount(String selectedUserCount) {
            this.selectedUserCount = selectedUserCount;
        }
    }
}
