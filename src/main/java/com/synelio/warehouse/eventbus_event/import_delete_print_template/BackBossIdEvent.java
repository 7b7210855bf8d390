package com.synelio.warehouse.eventbus_event.import_delete_print_template;

/**
 * Carries the id of the warehouse owner chosen for the template search.
 */
public class BackBossIdEvent {
    private String msg;

    public BackBossIdEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
