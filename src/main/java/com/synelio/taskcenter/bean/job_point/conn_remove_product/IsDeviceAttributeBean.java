package com.synelio.taskcenter.bean.job_point.conn_remove_product;

import java.io.Serializable;

/**
 * Reply of checkSetDeviceAttribute: status "0" means the device kinds are not set yet.
 */
public class IsDeviceAttributeBean implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
