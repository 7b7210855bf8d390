/*
 * Carries an inviter's name and face image URL as strings with plain accessors; both stay null
 * until set, and the URL format is never checked.
 */
package com.synelio.usercenter.bean.response;

/**
 * Class Explain：同意邀请者
 */

public class AgreeAcceptInviteResponseBean {
    private String inviteName;
    private String faceUrl;

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }
}
