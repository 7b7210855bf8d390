package com.synelio.warehouse.fragment.creat_production_tools;

/**
 * Posted after a production tool was changed or deleted, so the tool list reloads.
 */
public class ModifyEvent {
    private String msg;

    public ModifyEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
