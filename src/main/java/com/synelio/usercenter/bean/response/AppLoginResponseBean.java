package com.synelio.usercenter.bean.response;

import java.io.Serializable;

/**
 * Data of a WeChat login that needs more steps (register, bind an account, confirm): the
 * WeChat union id to carry on with.
 */
public class AppLoginResponseBean implements Serializable {
    private String unionId;

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
