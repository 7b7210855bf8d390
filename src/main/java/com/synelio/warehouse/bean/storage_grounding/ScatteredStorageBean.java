/*
 * Holds one scattered storage location for putaway: area, floor, lattic, line and row, the storage
 * code and storageUkid, and an expected count. The fields are independent, so strings read null
 * and expectNum reads 0 until set. The location fields have the same names and String type as in
 * PutawayModelBean and can be copied across one by one, except expectNum, which is an int here and
 * a String there.
 */
package com.synelio.warehouse.bean.storage_grounding;

import java.io.Serializable;

/**
 * @Description:零散库位上架的基础实体类
 */
public class ScatteredStorageBean implements Serializable {
    private String areaName;
    /**
     * As an int it cannot hold counts above 2147483647, and its default of 0 cannot be told apart
     * from a real count of zero.
     */
    private int expectNum;
    private String positionFloor;
    private String positionLattic;
    private String positionLine;
    private String positionRow;
    private String storageCode;
    private String storageUkid;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setExpectNum(int expectNum) {
        this.expectNum = expectNum;
    }

    public void setPositionFloor(String positionFloor) {
        this.positionFloor = positionFloor;
    }

    public void setPositionLattic(String positionLattic) {
        this.positionLattic = positionLattic;
    }

    public void setPositionLine(String positionLine) {
        this.positionLine = positionLine;
    }

    public void setPositionRow(String positionRow) {
        this.positionRow = positionRow;
    }

    public void setStorageCode(String storageCode) {
        this.storageCode = storageCode;
    }

    public void setStorageUkid(String storageUkid) {
        this.storageUkid = storageUkid;
    }

    public int getExpectNum() {
        return expectNum;
    }

    public String getPositionFloor() {
        return positionFloor;
    }

    public String getPositionLattic() {
        return positionLattic;
    }

    public String getPositionLine() {
        return positionLine;
    }

    public String getPositionRow() {
        return positionRow;
    }

    public String getStorageCode() {
        return storageCode;
    }

    public String getStorageUkid() {
        return storageUkid;
    }

}
