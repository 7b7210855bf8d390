package com.synelio.carddesk.eventbus_event;

/**
 * 卡片桌面工作台页签：进入或再次点击时刷新。
 */
public class CardDeskFunctionEvent {
    private String msg;

    public CardDeskFunctionEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
