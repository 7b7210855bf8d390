package com.synelio.warehouse.eventbus_event.rulescenter;

/**
 * Posted when a rule page saves or closes: "refresh" reloads rule lists, "RefleshWareOperaRuleFragment" the operation-rule page.
 */
public class EditEvent {
    private String msg;

    public EditEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
