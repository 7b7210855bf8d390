package com.synelio.warehouse.fragment.entrance_guard;

import java.io.Serializable;

/**
 * Door-access scan notice pushed to the pass-code page: msg "1" = passed, "113" / "112" = code states.
 */
public class MsgAcssCanBean implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
