/*
 * Carries one invited person as five strings set one by one, with no derived values.
 */
package com.synelio.common.bean.inviteperson;

import java.io.Serializable;

/**
 * A person the user invited, as the server lists them.
 */
public class InvitePersonBean implements Serializable {
    private String inviteeId;
    private String inviteeName;
    private String inviteeMobile;
    /**
     * Null until set, so image loading needs a fallback for that case.
     */
    private String faceUrl;
    /**
     * Stored as given and never computed from inviteeName here, so any grouping or sorting by it
     * depends on the value supplied.
     */
    private String firstPinyin;

    public String getInviteeId() {
        return inviteeId;
    }

    public void setInviteeId(String inviteeId) {
        this.inviteeId = inviteeId;
    }

    public String getInviteeName() {
        return inviteeName;
    }

    public void setInviteeName(String inviteeName) {
        this.inviteeName = inviteeName;
    }

    public String getInviteeMobile() {
        return inviteeMobile;
    }

    public void setInviteeMobile(String inviteeMobile) {
        this.inviteeMobile = inviteeMobile;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getFirstPinyin() {
        return firstPinyin;
    }

    public void setFirstPinyin(String firstPinyin) {
        this.firstPinyin = firstPinyin;
    }
}
