/*
 * Carries one storage location's record: area code and name, the operationUkid and group
 * identifiers, the row, line, lattic and floor position strings, a container type number, a
 * description and a URL. Every field is a private slot with a getter and setter that do no checks.
 * Values pass through unchanged, and String fields that were never set read back as null.
 */
package com.synelio.warehouse.fragment.positioning_check.bean;

import java.io.Serializable;

/**
 * Serializable with only String and int fields, so an instance can be written out whole. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * renaming fields changes it.
 */
public class InventoryInformationBean implements Serializable{

    private String areaCode;
    private String areaName;
    private String operationUkid;
    /**
     * The only primitive field. It reads 0 when never set, while the String fields read null, so a
     * 0 here cannot be told apart from an unset value.
     */
    private int containerType;
    private String storageRow;
    private String containerDes;
    private String groupUkid;
    private String groupCode;
    private String storageLine;
    private String storageLattic;
    private String containerUrl;
    private String storageFloor;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setOperationUkid(String operationUkid) {
        this.operationUkid = operationUkid;
    }

    public void setContainerType(int containerType) {
        this.containerType = containerType;
    }

    public void setStorageRow(String storageRow) {
        this.storageRow = storageRow;
    }

    public void setContainerDes(String containerDes) {
        this.containerDes = containerDes;
    }

    public void setStorageLine(String storageLine) {
        this.storageLine = storageLine;
    }

    public void setStorageLattic(String storageLattic) {
        this.storageLattic = storageLattic;
    }

    public void setContainerUrl(String containerUrl) {
        this.containerUrl = containerUrl;
    }

    public void setStorageFloor(String storageFloor) {
        this.storageFloor = storageFloor;
    }

    public void setGroupUkid(String groupUkid) {
        this.groupUkid = groupUkid;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getOperationUkid() {
        return operationUkid;
    }

    public int getContainerType() {
        return containerType;
    }

    public String getStorageRow() {
        return storageRow;
    }

    public String getContainerDes() {
        return containerDes;
    }

    public String getStorageLine() {
        return storageLine;
    }

    public String getStorageLattic() {
        return storageLattic;
    }

    public String getContainerUrl() {
        return containerUrl;
    }

    public String getStorageFloor() {
        return storageFloor;
    }

    public String getGroupUkid() {
        return groupUkid;
    }

    public String getGroupCode() {
        return groupCode;
    }
}
