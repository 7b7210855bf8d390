package com.synelio.carddesk.bean;

/**
 * 实名认证资料（userInfoService.getPersonalDatum的回参）：姓名与身份证号。
 */
public class CardDeskMyPersonalDatumBean {

    private String name;
    private String idCard;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
