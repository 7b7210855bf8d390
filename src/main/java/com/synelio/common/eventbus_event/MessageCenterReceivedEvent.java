package com.synelio.common.eventbus_event;

/**
 * A message-centre push arrived; msg is its JSON text (MessageCenterPushBean).
 */
public class MessageCenterReceivedEvent {
    private String msg;

    public MessageCenterReceivedEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
