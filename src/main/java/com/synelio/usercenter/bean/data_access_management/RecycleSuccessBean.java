/*
 * Holds the result of a recycle: an int status, one description String, and two lists of
 * description Strings.
 */
package com.synelio.usercenter.bean.data_access_management;

import java.io.Serializable;
import java.util.List;

/** Outcome of a data-authority recycle (status 1 success, 3 failure). */
public class RecycleSuccessBean implements Serializable {
    /**
     * 0 until set; this class gives no value any meaning.
     */
    private int status;
    private String description;
    /**
     * Unlike DistributionSuccessBean, these two descriptions are lists held directly on this bean,
     * not Strings inside a nested detail object. Code shared between the two results cannot read
     * them the same way.
     */
    private List<String> authorityDesc;
    private List<String> selectedUserDesc;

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

    public List<String> getAuthorityDesc() {
        return authorityDesc;
    }

    public void setAuthorityDesc(List<String> authorityDesc) {
        this.authorityDesc = authorityDesc;
    }

    public List<String> getSelectedUserDesc() {
        return selectedUserDesc;
    }

    public void setSelectedUserDesc(List<String> selectedUserDesc) {
        this.selectedUserDesc = selectedUserDesc;
    }
}
