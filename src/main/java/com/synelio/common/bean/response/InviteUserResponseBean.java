/*
 * Holds the result of one invitation acceptance as three strings, read and written independently.
 */
package com.synelio.common.bean.response;

import java.io.Serializable;

/**
 * Reply to accepting an invitation: result code and the friend it is about.
 */
public class InviteUserResponseBean implements Serializable {
    /**
     * A string code, so compare it with equals rather than ==; it stays null until set.
     */
    private String code;
    private String friendId;
    private String personName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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
}
