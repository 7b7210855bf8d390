/*
 * Carries the profile's mobile, e-mail and WeChat flag as plain fields with accessors.
 */
package com.synelio.usercenter.bean;

import java.io.Serializable;

/** The signed-in person's bound mobile, e-mail and WeChat state. */
public class PersonInfoResponseBean implements Serializable {
    private String mobile;
    private String email;
    /**
     * A primitive, so it reads false when the server sends nothing for it.
     */
    private boolean wechatBind;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isWechatBind() {
        return wechatBind;
    }

    public void setWechatBind(boolean wechatBind) {
        this.wechatBind = wechatBind;
    }
}
