/*
 * Event object holding one string key, fixed by the constructor and read through getMsg.
 */
package com.synelio.carddesk.eventbus_event;

/**
 * 卡片桌面信息页签（"message"、"clear_back_stack"），团队页签也用它（"group"）。
 */
public class CardDeskMessageEvent {
    private String msg;

    public CardDeskMessageEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
