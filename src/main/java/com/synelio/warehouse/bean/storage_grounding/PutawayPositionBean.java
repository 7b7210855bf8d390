/*
 * Holds the location of the next sub-task: area name, position code, line and row, together with
 * that sub-task's subTaskUkid. Every field is an independent String that is null until set. Unlike
 * ScatteredStorageBean and PutawayModelBean, it has a single positionCode and no floor or lattic
 * fields.
 */
package com.synelio.warehouse.bean.storage_grounding;

import java.io.Serializable;

/**
 * @Description:下一个子任务位置信息的基础实体类
 */
public class PutawayPositionBean implements Serializable {
    private String areaName;
    private String positionCode;
    private String positionLine;
    private String positionRow;
    /**
     * Links the location to its sub-task by the same field name used in ContainerCodeBean and
     * NoGoodBean.
     */
    private String subTaskUkid;

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public void setPositionLine(String positionLine) {
        this.positionLine = positionLine;
    }

    public void setPositionRow(String positionRow) {
        this.positionRow = positionRow;
    }

    public void setSubTaskUkid(String subTaskUkid) {
        this.subTaskUkid = subTaskUkid;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public String getPositionLine() {
        return positionLine;
    }

    public String getPositionRow() {
        return positionRow;
    }

    public String getSubTaskUkid() {
        return subTaskUkid;
    }

}
