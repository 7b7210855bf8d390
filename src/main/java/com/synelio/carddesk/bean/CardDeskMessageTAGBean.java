/*
 * Carries one tag record as plain fields behind getters and setters, with no logic of its own;
 * implementing Serializable lets the whole object go through standard Java serialization.
 */
package com.synelio.carddesk.bean;

import java.io.Serializable;

public class CardDeskMessageTAGBean implements Serializable {


    private String tagCode;//TAG的唯一标识码
    /**
     * Both IDs are primitive ints, so an object that was never given them reports 0, not null.
     */
    private int tagUkid; //TAG的ID
    private int parentTagUkid;//上级TAG的ID
    private String tagType;//TAG的种类
    private String tagName;//该TAG的名称

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public int getTagUkid() {
        return tagUkid;
    }

    public void setTagUkid(int tagUkid) {
        this.tagUkid = tagUkid;
    }

    public int getParentTagUkid() {
        return parentTagUkid;
    }

    public void setParentTagUkid(int parentTagUkid) {
        this.parentTagUkid = parentTagUkid;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
