package com.synelio.usercenter.eventbus_event;

/**
 * Asks the login page to show a confirm dialog with the server's message for a WeChat login;
 * unionId is the WeChat user the dialog acts on.
 */
public class ConfirmDialogEvent {
    private String msg;
    private String unionId;

    public ConfirmDialogEvent(String msg, String unionId) {
        this.msg = msg;
        this.unionId = unionId;
    }

    public String getMsg() {
        return msg;
    }

    public String getUnionId() {
        return unionId;
    }
}
