/*
 * Generic event pairing an int code with a typed payload. Unlike the other events here, it does
 * not implement Serializable.
 */
package com.synelio.contract.event;

/**
 * 合同模块通用事件：code 区分事件种类，data 为携带的数据。
 */
public class ContractEvent<T> {
    private int code;
    private T data;

    /**
     * Leaves data null, so subscribers must check it before using the payload.
     */
    public ContractEvent(int code) {
        this.code = code;
    }

    public ContractEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
