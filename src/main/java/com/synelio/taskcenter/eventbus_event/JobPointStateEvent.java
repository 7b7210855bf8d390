/*
 * Event with an optional message string and an untyped selected object. The no-argument
 * constructor leaves both null and the other constructor sets only the object, so receivers must
 * null-check and cast selectObject themselves.
 */
package com.synelio.taskcenter.eventbus_event;

/**
 * 更改当前工作点的状态
 */

public class JobPointStateEvent {
    private String msg;
    private Object selectObject;

    public JobPointStateEvent() {

    }

    public JobPointStateEvent(Object selectObject) {
        this.selectObject = selectObject;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getSelectObject() {
        return selectObject;
    }

    public void setSelectObject(Object selectObject) {
        this.selectObject = selectObject;
    }
}
