package com.synelio.taskcenter.bean;


/**
 * Posted after a bound code was deleted, so the code pager reloads.
 */
public class WorkAreaRegistRefresh {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public WorkAreaRegistRefresh(String msg) {
        this.msg = msg;
    }
}
