/*
 * Serializable login result holding the session token, a flag, and a nested user record of four
 * strings. needUserInfo is a primitive boolean, so it reads false when the response omits it,
 * which is the same as nothing further being required. userInfo is an object reference and can be
 * null, so it needs a check before its fields are read.
 */
package com.synelio.usercenter.bean.response;

import java.io.Serializable;

/**
 * Data of a successful login: the token, whether the basic information still has to be filled
 * in, and the user stored in sp (sp_person_name, sp_face_url, sp_user_account, sp_user_id).
 */
public class LoginResponseBean implements Serializable {
    private String token;
    /**
     * Defaults to false if absent, which reads the same as "no basic information needed".
     */
    private boolean needUserInfo;
    private UserInfoBean userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isNeedUserInfo() {
        return needUserInfo;
    }

    public void setNeedUserInfo(boolean needUserInfo) {
        this.needUserInfo = needUserInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfoBean implements Serializable {
        /**
         * These four strings are plain values with no formatting. Any one of them is null if the
         * response left it out.
         */
        private String userId;
        private String userAccount;
        private String personName;
        private String faceUrl;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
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
    }
}
