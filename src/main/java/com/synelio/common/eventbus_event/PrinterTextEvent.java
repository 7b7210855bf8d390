package com.synelio.common.eventbus_event;

/**
 * Asks the printer service to print text; type is passed on to the print routine.
 */
public class PrinterTextEvent {
    private String msg;
    private int type;

    public PrinterTextEvent(String msg, int type) {
        this.msg = msg;
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }
}
