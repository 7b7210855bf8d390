/*
 * Holds a work station as returned after an update: its ukid, name and code, plus the ids of the
 * users who created it, last updated it and own it. All of these are plain Strings that are stored
 * and returned unchanged.
 */
package com.synelio.warehouse.bean.stationmanagement;

import java.io.Serializable;

/**
 * func:工作站修改接口返回
 */

public class UpdateStationResponseBean implements Serializable{

    /**
     * This field is separate from createUserId and nothing here links the two, so either may be
     * null while the other is set.
     */
    private String updateUserId;//修改用户id
    private String name;//工作站名称
    private String identifyCode;//工作站编码
    private String workStationUkid;//工作站
    private String createUserId;//工作站创建人id
    private String ownerUkid;//工作站所属人id

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(String ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getWorkStationUkid() {
        return workStationUkid;
    }

    public void setWorkStationUkid(String workStationUkid) {
        this.workStationUkid = workStationUkid;
    }
}
