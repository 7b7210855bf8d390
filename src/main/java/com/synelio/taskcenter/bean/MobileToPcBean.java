/*
 * Holds one operation identifier as a long; the sample 182788014338218 exceeds int's maximum of
 * 2147483647, so an int field could not hold it.
 */
package com.synelio.taskcenter.bean;

import java.io.Serializable;

public class MobileToPcBean implements Serializable {

    /**
     * operationUkid : 182788014338218
     */

    private long operationUkid;

    public long getOperationUkid() {
        return operationUkid;
    }

    public void setOperationUkid(long operationUkid) {
        this.operationUkid = operationUkid;
    }
}
