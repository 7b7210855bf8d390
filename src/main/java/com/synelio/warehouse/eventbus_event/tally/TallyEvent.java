package com.synelio.warehouse.eventbus_event.tally;

/**
 * Result of a tally step for the scan pages: code 0 = failed, 1 = error to show (with the server
 * message), 2 = the goods were confirmed (completion becomes possible).
 */
public class TallyEvent {
    private int code;
    private String msg;

    public TallyEvent(int code) {
        this.code = code;
    }

    public TallyEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
