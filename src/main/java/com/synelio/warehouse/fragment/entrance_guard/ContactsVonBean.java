/*
 * Serializable holder for one contact row: name, face image URL, mobile, person id, status and the
 * pinyin initial that the adapter turns into a section letter and index key. Being Serializable
 * lets lists of these travel in Bundles.
 */
package com.synelio.warehouse.fragment.entrance_guard;

import java.io.Serializable;

public class ContactsVonBean implements Serializable {
    /**
     * 姓名
     */
    private String personName;
    /**
     * 头像
     */
    private String faceUrl;
    /**
     * 拼音首字母
     */
    private String firstPinyin;
    /**
     * 是否是选中状态
     */
    private boolean isSelect;
    /**
     * 手机号
     */

    private String mobile;

    /**
     * person对象ukid
     */
    private String personId;

    /**
     * 当前状态
     */
    private int status;

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Flipped on each tap by the contacts adapter when its type is 3, and shown as the select
     * mark.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setFirstPinyin(String firstPinyin) {
        this.firstPinyin = firstPinyin;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPersonName() {
        return personName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /**
     * Read for the section letter and index; null or empty values show "#" and get no index entry.
     */
    public String getFirstPinyin() {
        return firstPinyin;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPersonId() {
        return personId;
    }

    public int getStatus() {
        return status;
    }


}
