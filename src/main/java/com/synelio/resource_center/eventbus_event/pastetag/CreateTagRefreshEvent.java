package com.synelio.resource_center.eventbus_event.pastetag;



/**
 * Event posted on the EventBus.
 */
public class CreateTagRefreshEvent {
    private CreateTagRefreshEvent msg;

    public CreateTagRefreshEvent getMsg() {
        return msg;
    }

    public void setMsg(CreateTagRefreshEvent msg) {
        this.msg = msg;
    }
}
