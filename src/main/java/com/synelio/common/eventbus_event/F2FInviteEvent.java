/*
 * Event bus payload holding one text result of a face-to-face invitation.
 */
package com.synelio.common.eventbus_event;

/**
 * Face-to-face invitation result text.
 */
public class F2FInviteEvent {
    private String msg;

    public F2FInviteEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
