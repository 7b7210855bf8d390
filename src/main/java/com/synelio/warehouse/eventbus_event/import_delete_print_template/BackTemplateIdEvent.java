package com.synelio.warehouse.eventbus_event.import_delete_print_template;

/**
 * Carries the code of the template type chosen for the template search.
 */
public class BackTemplateIdEvent {
    private String msg;

    public BackTemplateIdEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
