/*
 * Pairs a job point Ukid with a status string; like BindStatusResponseBean it is not Serializable
 * and does no checks on either value.
 */
package com.synelio.taskcenter.bean.job_point.switch_on_off;

public class EnableJobPointResponseBean {

    private String jobPointUkid;
    private String status;

    public String getJobPointUkid() {
        return jobPointUkid;
    }

    public void setJobPointUkid(String jobPointUkid) {
        this.jobPointUkid = jobPointUkid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
