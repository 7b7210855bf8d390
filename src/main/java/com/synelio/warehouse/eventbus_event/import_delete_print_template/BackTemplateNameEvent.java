package com.synelio.warehouse.eventbus_event.import_delete_print_template;

/**
 * Carries the name of the template type chosen for the template search.
 */
public class BackTemplateNameEvent {
    private String msg;

    public BackTemplateNameEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
