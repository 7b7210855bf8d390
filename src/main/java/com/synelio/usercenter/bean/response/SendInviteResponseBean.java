package com.synelio.usercenter.bean.response;

import java.io.Serializable;

/**
 * An invitation to register: the link and image to share, its code (for the QR code) and the
 * text of the SMS.
 */
public class SendInviteResponseBean implements Serializable {
    private String inviteUrl;
    private String imageUrl;
    private String inviteCode;
    private String smsContent;

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }
}
