package com.synelio.carddesk.bean.teambean;

/**
 * 业务单元的三角关系人（usercenter.manager.getManagerUserInfo的回参）：创建者、管理者与监督者，各有头像与名字。
 */
public class TeamManagerUserInfoBean {

    private CreatorBean creator;
    private RegulatorBean regulator;
    private SupervisorBean supervisor;

    public CreatorBean getCreator() {
        return creator;
    }

    public void setCreator(CreatorBean creator) {
        this.creator = creator;
    }

    public RegulatorBean getRegulator() {
        return regulator;
    }

    public void setRegulator(RegulatorBean regulator) {
        this.regulator = regulator;
    }

    public SupervisorBean getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(SupervisorBean supervisor) {
        this.supervisor = supervisor;
    }

    /**
     * 创建者
     */
    public static class CreatorBean {
        private String name;
        private String faceUrl;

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
    }

    /**
     * 管理者
     */
    public static class RegulatorBean {
        private String name;
        private String faceUrl;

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
    }

    /**
     * 监督者
     */
    public static class SupervisorBean {
        private String name;
        private String faceUrl;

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
    }
}
