/*
 * Carries one container's data as a serializable set of String properties: identifiers,
 * descriptions, a URL and four storage-position parts. Every setter stores its argument unchanged
 * and every getter returns the stored value, so nulls and empty strings pass through untouched.
 */
package com.synelio.warehouse.bean.warehouserecheck;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go through Java object serialization, and since every
 * field is a String the whole object graph serializes without further work.
 */
public class ContainerCodeBean implements Serializable{

    private String relatedUkid;

    /**
     * outGroupCode, codeDes and recheckCode sit side by side with no link kept between them;
     * setting one never changes the others.
     */
    private String outGroupCode;
    private String codeDes;
    private String containerDes;
    private String containerType;
    private String containerUkid;
    private String containerUrl;
    private String operationUkid;
    private String recheckCode;
    /**
     * The four storage fields (floor, lattic, line, row) are separate Strings, not numbers, so any
     * ordering or arithmetic on them needs parsing by the caller.
     */
    private String storageFloor;
    private String storageLattic;
    private String storageLine;
    private String storageRow;

    public String getRelatedUkid() {
        return relatedUkid;
    }

    public void setRelatedUkid(String relatedUkid) {
        this.relatedUkid = relatedUkid;
    }

    public String getOutGroupCode() {
        return outGroupCode;
    }

    public void setOutGroupCode(String outGroupCode) {
        this.outGroupCode = outGroupCode;
    }

    public String getCodeDes() {
        return codeDes;
    }

    public void setCodeDes(String codeDes) {
        this.codeDes = codeDes;
    }

    public String getContainerDes() {
        return containerDes;
    }

    public void setContainerDes(String containerDes) {
        this.containerDes = containerDes;
    }

    public String getContainerType() {
        return containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public String getContainerUkid() {
        return containerUkid;
    }

    public void setContainerUkid(String containerUkid) {
        this.containerUkid = containerUkid;
    }

    /**
     * containerUrl is kept as a raw String; nothing here checks its form.
     */
    public String getContainerUrl() {
        return containerUrl;
    }

    public void setContainerUrl(String containerUrl) {
        this.containerUrl = containerUrl;
    }

    public String getOperationUkid() {
        return operationUkid;
    }

    public void setOperationUkid(String operationUkid) {
        this.operationUkid = operationUkid;
    }

    public String getRecheckCode() {
        return recheckCode;
    }

    public void setRecheckCode(String recheckCode) {
        this.recheckCode = recheckCode;
    }

    public String getStorageFloor() {
        return storageFloor;
    }

    public void setStorageFloor(String storageFloor) {
        this.storageFloor = storageFloor;
    }

    public String getStorageLattic() {
        return storageLattic;
    }

    public void setStorageLattic(String storageLattic) {
        this.storageLattic = storageLattic;
    }

    public String getStorageLine() {
        return storageLine;
    }

    public void setStorageLine(String storageLine) {
        this.storageLine = storageLine;
    }

    public String getStorageRow() {
        return storageRow;
    }

    public void setStorageRow(String storageRow) {
        this.storageRow = storageRow;
    }
}
