/*
 * Pairs an operationUkid with a storageRegistrationUkid and is Serializable; both fields stay null
 * until set.
 */
package com.synelio.warehouse.bean.warehouseregistration;

import java.io.Serializable;

public class SavaBean implements Serializable {

    /**
     * operationUkid shares its name with the field in StorageEnregisterInfoBean, but nothing here
     * ties the two types together.
     */
    private String operationUkid;
    private String storageRegistrationUkid;

    public String getOperationUkid() {
        return operationUkid;
    }

    public void setOperationUkid(String operationUkid) {
        this.operationUkid = operationUkid;
    }

    public String getStorageRegistrationUkid() {
        return storageRegistrationUkid;
    }

    public void setStorageRegistrationUkid(String storageRegistrationUkid) {
        this.storageRegistrationUkid = storageRegistrationUkid;
    }
}
