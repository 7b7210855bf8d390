package com.synelio.financialcenter.eventbus;

/**
 * Posted after a card or withdrawal changes, so the pages showing them reload.
 */
public class RefreshEvent {
    private String msg;

    public RefreshEvent(String msg) {
        this.msg = msg;
    }
}
