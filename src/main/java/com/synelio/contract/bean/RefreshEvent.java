/*
 * Mutable message holder with a submit flag, with no behavior beyond its getters and setters.
 */
package com.synelio.contract.bean;

public class RefreshEvent {
    String msg;
    boolean isSubmit;

    /**
     * Leaves isSubmit at the Java default of false until setSubmit is called.
     */
    public RefreshEvent(String msg) {
        this.msg = msg;
    }

    public RefreshEvent(String msg, boolean isSubmit) {
        this.msg = msg;
        this.isSubmit = isSubmit;
    }

    public boolean isSubmit() {
        return isSubmit;
    }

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
