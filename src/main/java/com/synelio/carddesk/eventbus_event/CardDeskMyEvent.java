/*
 * Event object holding one tab key string, set by the constructor and read back through getMsg.
 */
package com.synelio.carddesk.eventbus_event;

/**
 * 卡片桌面"我的"页签（"my"）。
 */
public class CardDeskMyEvent {
    private String msg;

    public CardDeskMyEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
