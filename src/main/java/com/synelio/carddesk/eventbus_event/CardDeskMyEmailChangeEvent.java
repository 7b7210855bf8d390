/*
 * Event object holding one string, fixed at construction and read through getMsg; it has no
 * setter.
 */
package com.synelio.carddesk.eventbus_event;

/**
 * 邮箱修改成功，msg为新邮箱。
 */
public class CardDeskMyEmailChangeEvent {
    private String msg;

    public CardDeskMyEmailChangeEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
