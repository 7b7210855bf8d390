/*
 * Holds a name, a person name, an int online flag and two people, supervisor and regulator, each
 * described by the nested SupervisorBean with a face URL, name and user id.
 */
package com.synelio.usercenter.bean.chain_triangles;

public class TCSuccessBean {
    private String buName;
    /**
     * An int rather than a boolean; it reads 0 when unset, and the class gives no meaning to any
     * value.
     */
    private int isOnline;
    private String personName;
    private SupervisorBean supervisor;
    /**
     * Uses SupervisorBean for the regulator as well, since both carry the same three fields;
     * either reference stays null until its setter runs.
     */
    private SupervisorBean regulator;

    public String getBuName() {
        return buName;
    }

    public void setBuName(String buName) {
        this.buName = buName;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public SupervisorBean getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(SupervisorBean supervisor) {
        this.supervisor = supervisor;
    }

    public SupervisorBean getRegulator() {
        return regulator;
    }

    public void setRegulator(SupervisorBean regulator) {
        this.regulator = regulator;
    }

    /**
     * Static nested, so instances exist apart from any TCSuccessBean, and one instance may be set
     * as both supervisor and regulator.
     */
    public static class SupervisorBean {
        private String faceUrl;
        private String name;
        private String userId;

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }


}
