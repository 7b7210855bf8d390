package com.synelio.warehouse.bean.door_device;

import java.io.Serializable;

/**
 * Per-channel result of gateChannelRelation.saveChannelAndChannelRelation: code 0 = saved, else msg says why.
 */
public class SaveChannelBean implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
