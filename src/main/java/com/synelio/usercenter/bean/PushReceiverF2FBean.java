/*
 * Wraps one pushed message whose payload sits in MsgBean. Callers must check getMsg for null
 * before reading the invite fields.
 */
package com.synelio.usercenter.bean;

import java.io.Serializable;

/** A pushed face-to-face invite: msg holds the new invite url and code. */
public class PushReceiverF2FBean implements Serializable {
    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    /**
     * Both values are plain strings; nothing here checks that the url or code is well formed.
     */
    public static class MsgBean implements Serializable {
        private String inviteUrl;
        private String inviteCode;

        public String getInviteUrl() {
            return inviteUrl;
        }

        public void setInviteUrl(String inviteUrl) {
            this.inviteUrl = inviteUrl;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }
    }
}
