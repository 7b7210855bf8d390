package com.synelio.resource_center.eventbus_event;

/**
 * Event with a code telling the subscribers what happened, optional data and an optional message.
 */
public class RulesEvent<T> {
    private int code;
    private T data;
    private String msg;

    public RulesEvent(int code) {
        this.code = code;
    }

    public RulesEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public RulesEvent(int code, T data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
