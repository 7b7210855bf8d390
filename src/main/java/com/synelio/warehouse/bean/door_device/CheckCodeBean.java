package com.synelio.warehouse.bean.door_device;

import java.io.Serializable;

/**
 * Per-camera result of imNetworkItem.batchCheckCameraForACS: code "0" = usable, else msg says why.
 */
public class CheckCodeBean implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
