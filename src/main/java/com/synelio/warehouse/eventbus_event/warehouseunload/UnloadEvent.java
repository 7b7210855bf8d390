/*
 * Carries a message string and an error box code; only the message is set by the constructor.
 */
package com.synelio.warehouse.eventbus_event.warehouseunload;

public class UnloadEvent {

    private String msg;
    /**
     * Stays null unless setErrorBoxCode is called after construction.
     */
    private String errorBoxCode;

    public UnloadEvent(String msg) {
        this.msg = msg;
    }

    public String getErrorBoxCode() {
        return errorBoxCode;
    }

    public void setErrorBoxCode(String errorBoxCode) {
        this.errorBoxCode = errorBoxCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
