package com.synelio.resource_center.eventbus_event;

/**
 * Text typed on an input screen; from names the field it belongs to (e.g. "descrip", "create_res_name").
 */
public class StringEvent {
    private String from;
    private String msg;

    public StringEvent(String from, String msg) {
        this.from = from;
        this.msg = msg;
    }

    public String getFrom() {
        return from;
    }

    public String getMsg() {
        return msg;
    }
}
