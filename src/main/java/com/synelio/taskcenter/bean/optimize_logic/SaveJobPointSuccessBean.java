/*
 * Holds the result of a job point save: a unit number, a name, a ukid and a service number. Three
 * of the four fields are longs, so unset values read 0 instead of null. Only the name can be null.
 */
package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;

public class SaveJobPointSuccessBean implements Serializable{

    /**
     * jbUnitNum : 1
     * jobPointName : string
     * jobPointUkid : 0
     * serviceNum : 0
     */

    private long jbUnitNum;
    private String jobPointName;
    private long jobPointUkid;
    private long serviceNum;

    public long getJbUnitNum() {
        return jbUnitNum;
    }

    public void setJbUnitNum(long jbUnitNum) {
        this.jbUnitNum = jbUnitNum;
    }

    public String getJobPointName() {
        return jobPointName;
    }

    public void setJobPointName(String jobPointName) {
        this.jobPointName = jobPointName;
    }

    public long getJobPointUkid() {
        return jobPointUkid;
    }

    public void setJobPointUkid(long jobPointUkid) {
        this.jobPointUkid = jobPointUkid;
    }

    public long getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(long serviceNum) {
        this.serviceNum = serviceNum;
    }
}
