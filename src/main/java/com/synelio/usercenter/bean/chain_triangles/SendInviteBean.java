/*
 * Holds four independent Strings for an invite, a link, an image URL, a code and SMS text, with no
 * logic tying them together.
 */
package com.synelio.usercenter.bean.chain_triangles;

import java.io.Serializable;

/** An invite to send: link, picture, code and SMS text. */
public class SendInviteBean implements Serializable {
    private String inviteUrl;
    private String imageUrl;
    private String inviteCode;
    /**
     * Stored as given; nothing here inserts the code or the link into this text.
     */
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
