package com.synelio.common.bean;

/**
 * One tab of the counting tab layout: its title and, when isNum is set, the count text shown
 * beside it (e.g. "3" or "999+").
 */
public class TabLayoutBean {
    private String title;
    private String num;
    private boolean isNum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isNum() {
        return isNum;
    }

    public void setisNum(boolean isNum) {
        this.isNum = isNum;
    }
}
