/*
 * Carries a contact's id, name, mobile number, face URL and firstPinyin text, all as Strings, plus
 * a select flag.
 */
package com.synelio.common.bean;

import java.io.Serializable;

/**
 * A contact (friend or employee) as the contacts lists show and pick it.
 */
public class ContactsBean implements Serializable {
    private String friendId;
    private String personName;
    private String mobile;
    private String faceUrl;
    private String firstPinyin;
    /**
     * Defaults to false. It is not transient, so it is part of the serialized form, and a contact
     * passed between screens as Serializable keeps its selection with it.
     */
    private boolean select;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
