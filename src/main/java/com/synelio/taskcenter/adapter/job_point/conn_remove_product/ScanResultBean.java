/*
 * Holds the fields of one scan result as plain strings, with a getter and setter for each and no
 * other logic. Being Serializable, it can be put into an Intent or Bundle as an extra.
 */
package com.synelio.taskcenter.adapter.job_point.conn_remove_product;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing
 * fields changes it, and copies serialized before the change will not read back.
 */
public class ScanResultBean implements Serializable{

    private String status;
    private String msg;
    private String jobProductionRelationUKid;
    private String abstractName;
    private String identifyCode;
    private String jobPointUkid;
    private String operationUkid;

    public String getJobProductionRelationUKid() {
        return jobProductionRelationUKid;
    }

    public void setJobProductionRelationUKid(String jobProductionRelationUKid) {
        this.jobProductionRelationUKid = jobProductionRelationUKid;
    }

    public String getAbstractName() {
        return abstractName;
    }

    public void setAbstractName(String abstractName) {
        this.abstractName = abstractName;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getJobPointUkid() {
        return jobPointUkid;
    }

    public void setJobPointUkid(String jobPointUkid) {
        this.jobPointUkid = jobPointUkid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOperationUkid() {
        return operationUkid;
    }

    public void setOperationUkid(String operationUkid) {
        this.operationUkid = operationUkid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
