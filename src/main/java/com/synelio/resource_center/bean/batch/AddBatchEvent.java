/*
 * Carries a message string and a submit flag; the one-argument constructor leaves isSubmit at
 * Java's default false.
 */
package com.synelio.resource_center.bean.batch;

public class AddBatchEvent {

    String msg;
    boolean isSubmit;

    public AddBatchEvent(String msg) {
        this.msg = msg;
    }

    public AddBatchEvent(String msg, boolean isSubmit) {
        this.msg = msg;
        this.isSubmit = isSubmit;
    }

    public boolean isSubmit() {
        return isSubmit;
    }

    /**
     * Writes the same field that isSubmit() reads, so the event stays mutable after construction.
     */
    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
