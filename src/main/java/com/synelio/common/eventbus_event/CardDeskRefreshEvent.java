package com.synelio.common.eventbus_event;

/**
 * Asks the card desk lists to reload.
 */
public class CardDeskRefreshEvent {
    private String msg;

    public CardDeskRefreshEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
