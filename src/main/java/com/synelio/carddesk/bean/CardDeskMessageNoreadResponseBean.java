package com.synelio.carddesk.bean;

/**
 * 未读通知数（userInfoService.getLastUnReadMessage的回参）。
 */
public class CardDeskMessageNoreadResponseBean {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
