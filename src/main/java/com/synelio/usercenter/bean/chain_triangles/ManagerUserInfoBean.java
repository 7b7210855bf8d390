/*
 * Groups one business unit's id, name and picture URL with three people, the creator, regulator
 * and supervisor, all of type UserBean. Each role stays null until its own setter runs. A role's
 * status is a free String that this class does not interpret.
 */
package com.synelio.usercenter.bean.chain_triangles;

import java.io.Serializable;

/** A business unit with its creator, regulator (administrator) and supervisor. */
public class ManagerUserInfoBean implements Serializable {
    /**
     * An int id, unlike the String ids in UserBean; it is 0 if never set.
     */
    private int buId;
    private String buName;
    private String buUrl;
    /**
     * The setters store references without copying, so two roles can point to the same UserBean
     * instance.
     */
    private UserBean creator;
    private UserBean regulator;
    private UserBean supervisor;

    public int getBuId() {
        return buId;
    }

    public void setBuId(int buId) {
        this.buId = buId;
    }

    public String getBuName() {
        return buName;
    }

    public void setBuName(String buName) {
        this.buName = buName;
    }

    public String getBuUrl() {
        return buUrl;
    }

    public void setBuUrl(String buUrl) {
        this.buUrl = buUrl;
    }

    public UserBean getCreator() {
        return creator;
    }

    public void setCreator(UserBean creator) {
        this.creator = creator;
    }

    public UserBean getRegulator() {
        return regulator;
    }

    public void setRegulator(UserBean regulator) {
        this.regulator = regulator;
    }

    public UserBean getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(UserBean supervisor) {
        this.supervisor = supervisor;
    }

    public static class UserBean implements Serializable {
        /**
         * userId and inviteUkid are separate identifiers; neither is derived from the other here.
         */
        private String userId;
        private String inviteUkid;
        private String name;
        private String faceUrl;
        /**
         * Kept as a String; this class gives no meaning to its values.
         */
        private String status;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getInviteUkid() {
            return inviteUkid;
        }

        public void setInviteUkid(String inviteUkid) {
            this.inviteUkid = inviteUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
