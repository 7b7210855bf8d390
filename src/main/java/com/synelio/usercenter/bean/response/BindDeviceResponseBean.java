package com.synelio.usercenter.bean.response;

import java.io.Serializable;

/**
 * Data of login code 200034 (device not bound): the mobile to authenticate and the reason.
 */
public class BindDeviceResponseBean implements Serializable {
    private String mobile;
    private String loginError;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLoginError() {
        return loginError;
    }

    public void setLoginError(String loginError) {
        this.loginError = loginError;
    }
}
