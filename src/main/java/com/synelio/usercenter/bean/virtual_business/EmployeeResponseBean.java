/*
 * Describes one invitee with an id, name, mobile number, picture URL and a firstPinyin string,
 * each stored and returned unchanged by its getter and setter pair.
 */
package com.synelio.usercenter.bean.virtual_business;

import java.io.Serializable;

public class EmployeeResponseBean implements Serializable {

    private String faceUrl;
    /**
     * Kept as a plain string; nothing in this class derives it from inviteeName, so whoever fills
     * the bean must set it or it stays null.
     */
    private String firstPinyin;
    private String inviteeId;
    private String inviteeMobile;
    private String inviteeName;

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

    public String getInviteeId() {
        return inviteeId;
    }

    public void setInviteeId(String inviteeId) {
        this.inviteeId = inviteeId;
    }

    public String getInviteeMobile() {
        return inviteeMobile;
    }

    public void setInviteeMobile(String inviteeMobile) {
        this.inviteeMobile = inviteeMobile;
    }

    public String getInviteeName() {
        return inviteeName;
    }

    public void setInviteeName(String inviteeName) {
        this.inviteeName = inviteeName;
    }
}
