package com.synelio.common.eventbus_event;

/**
 * Instruction for the card desk activity, e.g. "clear_back_stack" or "clear".
 */
public class CardDeskEvent {
    private String msg;

    public CardDeskEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
