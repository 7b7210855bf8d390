/*
 * Holds one row of person data, namely image, labour company name, mobile, punch time, turnover
 * and user name, all as plain strings behind getters and setters with no checks.
 */
package com.synelio.usercenter.bean.casual_check;

public class TeamCasualListBean {
    private String img;
    private String labourCompanyName;
    private String mobile;
    /**
     * Time and turnover are strings, so no date or number parsing happens here; any formatting or
     * arithmetic is up to the caller.
     */
    private String punchTime;
    private String turnOver;
    private String userName;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLabourCompanyName() {
        return labourCompanyName;
    }

    public void setLabourCompanyName(String labourCompanyName) {
        this.labourCompanyName = labourCompanyName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPunchTime() {
        return punchTime;
    }

    public void setPunchTime(String punchTime) {
        this.punchTime = punchTime;
    }

    public String getTurnOver() {
        return turnOver;
    }

    public void setTurnOver(String turnOver) {
        this.turnOver = turnOver;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
