/*
 * Event object carrying one string key, fixed at construction and read back through getMsg.
 */
package com.synelio.carddesk.eventbus_event;

/**
 * 卡片桌面任务页签：进入或再次点击"task"时刷新。
 */
public class CardDeskTaskEvent {
    private String msg;

    public CardDeskTaskEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
