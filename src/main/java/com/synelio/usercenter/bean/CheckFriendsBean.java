/*
 * Carries one friend-check entry as four string fields with plain accessors. Being Serializable,
 * it can go into an Intent or Bundle whole. Every field stays null until its setter is called.
 */
package com.synelio.usercenter.bean;

import java.io.Serializable;

/** A friend request to check: who asks, with face and mobile. */
public class CheckFriendsBean implements Serializable {
    private String friendId;
    private String personName;
    private String faceUrl;
    private String mobile;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
