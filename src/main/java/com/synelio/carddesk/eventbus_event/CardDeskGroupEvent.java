package com.synelio.carddesk.eventbus_event;

/**
 * 团队页签：回到自己团队，"refresh"时重新加载并清空页面栈。
 */
public class CardDeskGroupEvent {
    private String msg;

    public CardDeskGroupEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
