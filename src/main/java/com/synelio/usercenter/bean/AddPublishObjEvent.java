package com.synelio.usercenter.bean;

/**
 * Carries a message and a submit flag. The one-argument constructor leaves isSubmit at false, the
 * default for a boolean field.
 */
public class AddPublishObjEvent {
    String msg;
    boolean isSubmit;

    public AddPublishObjEvent(String msg)
    {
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
