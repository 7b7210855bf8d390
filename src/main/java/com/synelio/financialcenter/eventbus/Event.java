package com.synelio.financialcenter.eventbus;

/**
 * EventBus event with a code telling receivers what it is for, and its payload.
 */
public class Event<T> {
    private int code;
    private T data;

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
