package com.synelio.taskcenter.bean.job_point.conn_remove_product;

import java.io.Serializable;

/**
 * Reply of checkCanCompleteTask: status "0" the task can be completed, "1" not yet.
 */
public class CheckIsFinishTask implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
