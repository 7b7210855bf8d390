/*
 * Holds a bind status and a job point name as two strings; unlike most beans in these packages it
 * does not implement Serializable, so Java serialization of it throws NotSerializableException.
 */
package com.synelio.taskcenter.bean.job_point.relate_producer;

public class BindStatusResponseBean {

    private String bindStatus;
    private String jobPointName;

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getJobPointName() {
        return jobPointName;
    }

    public void setJobPointName(String jobPointName) {
        this.jobPointName = jobPointName;
    }
}
