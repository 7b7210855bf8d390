/*
 * Serializable holder for one long operationUkid, which reads 0 until setOperationUkid is called.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

public class CreateMapBean implements Serializable {

    private long operationUkid;

    public long getOperationUkid() {
        return operationUkid;
    }

    public void setOperationUkid(long operationUkid) {
        this.operationUkid = operationUkid;
    }
}
