package com.synelio.usercenter.eventbus_event.manage_worker_require;

/**
 * Asks the recruit lists to reload after a demand is confirmed, cancelled or updated; msg says which.
 */
public class RefreshRecruitListEvent {
    private String msg;

    public RefreshRecruitListEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
