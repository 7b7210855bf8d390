package com.synelio.carddesk.bean;

import java.io.Serializable;

/**
 * "我的"页签的个人信息（userInfoService.getUserInfo的回参）。auth为是否已实名认证，
 * userInfo为个人资料是否已填写，qrCode为个人二维码的内容。
 */
public class CardDeskMYResponseBean implements Serializable {

    private String name;
    private String mobile;
    private String faceUrl;
    private String idCard;
    private String qrCode;
    private boolean auth;
    private boolean userInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public boolean getAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public boolean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(boolean userInfo) {
        this.userInfo = userInfo;
    }
}
