/*
 * Carries four strings naming an operation and the user who performed it, each read and written
 * through a plain getter and setter pair. No checks are made, so any value, including null, is
 * stored and returned as given.
 */
package com.synelio.usercenter.bean.response;

import java.io.Serializable;

public class TaskTransferResponseBean implements Serializable {

    private String opUserId;
    private String opUserMobile;
    private String opUserName;
    private String operationName;

    public String getOpUserId() {
        return opUserId;
    }

    public void setOpUserId(String opUserId) {
        this.opUserId = opUserId;
    }

    public String getOpUserMobile() {
        return opUserMobile;
    }

    public void setOpUserMobile(String opUserMobile) {
        this.opUserMobile = opUserMobile;
    }

    public String getOpUserName() {
        return opUserName;
    }

    public void setOpUserName(String opUserName) {
        this.opUserName = opUserName;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }
}
