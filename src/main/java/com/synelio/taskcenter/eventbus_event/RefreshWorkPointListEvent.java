package com.synelio.taskcenter.eventbus_event;

/**
 * Posted after a job point was deleted, so the job point lists reload.
 */
public class RefreshWorkPointListEvent {
    private String msg;

    public RefreshWorkPointListEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
