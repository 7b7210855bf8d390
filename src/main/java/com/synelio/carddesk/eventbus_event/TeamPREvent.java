/*
 * Event object holding one string key, set once by the constructor and read through getMsg.
 */
package com.synelio.carddesk.eventbus_event;

/**
 * 权限回收完成，"pr_refresh"时回收页面重新加载。
 */
public class TeamPREvent {
    private String msg;

    public TeamPREvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
