/*
 * Carries a message string and a submit flag as one event object. The one-argument constructor
 * leaves the flag at its default false, while the two-argument one sets both.
 */
package com.synelio.contract.bean;

public class AddPublishObjEvent {
    String msg;
    boolean isSubmit;

    public AddPublishObjEvent(String msg) {
        this.msg = msg;
    }
    public AddPublishObjEvent(String msg, boolean isSubmit) {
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
