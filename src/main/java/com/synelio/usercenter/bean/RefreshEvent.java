/*
 * Event object carrying an optional message. The no-argument constructor leaves msg null.
 */
package com.synelio.usercenter.bean;

/**
 * 刷新数据的事件
 */
public class RefreshEvent {

    private String msg;

    public RefreshEvent(String msg) {
        this.msg = msg;
    }

    public RefreshEvent() {
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
