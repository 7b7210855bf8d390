/*
 * Holds four string fields for a job point: a unit number, a name, a ukid and a service number.
 * Setters and getters pass values through untouched, so any field that is never set stays null.
 */
package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;

public class DeleteJobPointBean implements Serializable {

    /**
     * jbUnitNum : 1
     * jobPointName : string
     * jobPointUkid : string
     * serviceNum : string
     */

    private String jbUnitNum;
    private String jobPointName;
    /**
     * The ukid is a string here, while SaveJobPointSuccessBean keeps a field of the same name as a
     * long, so copying between the two beans needs a conversion.
     */
    private String jobPointUkid;
    private String serviceNum;

    public String getJbUnitNum() {
        return jbUnitNum;
    }

    public void setJbUnitNum(String jbUnitNum) {
        this.jbUnitNum = jbUnitNum;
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

    public String getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }
}
