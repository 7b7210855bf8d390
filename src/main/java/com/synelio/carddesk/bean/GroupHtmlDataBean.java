/*
 * Groups ranking orders, privilege lists, a token and a membership flag as plain fields with
 * getters and setters and no logic; unlike the tag bean it is not Serializable.
 */
package com.synelio.carddesk.bean;

public class GroupHtmlDataBean {

    /**
     * Setters store the given array reference itself, so later writes to the caller's array show
     * through the getters of every array field here.
     */
    private String[] rankingCompany;// 对外活动排序
    private String[] rankingUser; // 协作人活动排序
    private String token;
    private String[] privilegeDown;//下发部门权限
    private String[] privilegeUp;//上报部门权限
    /**
     * An int flag rather than a boolean; it reads 0 until set.
     */
    private int isTriMember;


    public String[] getRankingCompany() {
        return rankingCompany;
    }

    public void setRankingCompany(String[] rankingCompany) {
        this.rankingCompany = rankingCompany;
    }

    public String[] getRankingUser() {
        return rankingUser;
    }

    public void setRankingUser(String[] rankingUser) {
        this.rankingUser = rankingUser;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String[] getPrivilegeDown() {
        return privilegeDown;
    }

    public void setPrivilegeDown(String[] privilegeDown) {
        this.privilegeDown = privilegeDown;
    }

    public String[] getPrivilegeUp() {
        return privilegeUp;
    }

    public void setPrivilegeUp(String[] privilegeUp) {
        this.privilegeUp = privilegeUp;
    }

    public int getIsTriMember() {
        return isTriMember;
    }

    public void setIsTriMember(int isTriMember) {
        this.isTriMember = isTriMember;
    }
}
