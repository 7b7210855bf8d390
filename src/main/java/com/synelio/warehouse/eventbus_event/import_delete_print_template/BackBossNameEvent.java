package com.synelio.warehouse.eventbus_event.import_delete_print_template;

/**
 * Carries the name of the warehouse owner chosen for the template search.
 */
public class BackBossNameEvent {
    private String msg;

    public BackBossNameEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
