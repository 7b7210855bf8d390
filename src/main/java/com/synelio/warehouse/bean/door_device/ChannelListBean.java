/*
 * Holds five String values for one gate channel: a name, a type, a second type field, a ukid and
 * an identify code, each behind a plain getter and setter. None is checked or derived from
 * another.
 */
package com.synelio.warehouse.bean.door_device;

import java.io.Serializable;

/**
 * Describe: 进出通道列表
 */

public class ChannelListBean implements Serializable {

    private String gateChannelName;
    private String gateChannelType;
    /**
     * gateChannelTypeAlies is stored independently of gateChannelType; setting one never updates
     * the other, so the caller keeps the two consistent.
     */
    private String gateChannelTypeAlies;
    private String gateChannelUkid;
    /**
     * identifyCode is kept as a String, so leading zeros or letters survive unchanged.
     */
    private String identifyCode;

    public String getGateChannelName() {
        return gateChannelName;
    }

    public void setGateChannelName(String gateChannelName) {
        this.gateChannelName = gateChannelName;
    }

    public String getGateChannelType() {
        return gateChannelType;
    }

    public void setGateChannelType(String gateChannelType) {
        this.gateChannelType = gateChannelType;
    }

    public String getGateChannelTypeAlies() {
        return gateChannelTypeAlies;
    }

    public void setGateChannelTypeAlies(String gateChannelTypeAlies) {
        this.gateChannelTypeAlies = gateChannelTypeAlies;
    }

    public String getGateChannelUkid() {
        return gateChannelUkid;
    }

    public void setGateChannelUkid(String gateChannelUkid) {
        this.gateChannelUkid = gateChannelUkid;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }
}
