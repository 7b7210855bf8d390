/*
 * Carries a container code, a jobPointUkid, a numeric sectionCode and a total surplus quantity.
 * The String getters return an empty string for null, while the int and long fields read as 0 when
 * never set, so a 0 cannot be told apart from an absent value.
 */
package com.synelio.warehouse.bean.warehousepackage;

import java.io.Serializable;

public class PackageRecoveryBean implements Serializable {

    private String containerCode;
    private String jobPointUkid;
    private int sectionCode;
    private long totalSurplusQty;


    public String getContainerCode() {
        return containerCode == null ? "" : containerCode;
    }

    public void setContainerCode(String containerCode) {
        this.containerCode = containerCode;
    }

    public String getJobPointUkid() {
        return jobPointUkid == null ? "" : jobPointUkid;
    }

    public void setJobPointUkid(String jobPointUkid) {
        this.jobPointUkid = jobPointUkid;
    }

    public int getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(int sectionCode) {
        this.sectionCode = sectionCode;
    }

    public long getTotalSurplusQty() {
        return totalSurplusQty;
    }

    public void setTotalSurplusQty(long totalSurplusQty) {
        this.totalSurplusQty = totalSurplusQty;
    }
}
