/*
 * Holds a status string and a message string; both are null until set, so a call such as
 * status.equals("0") throws NullPointerException when no status was stored.
 */
package com.synelio.taskcenter.bean.job_point.conn_remove_product;

import java.io.Serializable;

/**
 * Reply of saveJobPointCategory: status "0" saved, otherwise msg says why not.
 */
public class SaveCategoryBean implements Serializable {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
