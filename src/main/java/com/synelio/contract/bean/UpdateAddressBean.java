/*
 * Serializable holder for one long addressCommonUkid, which stays 0 until setAddressCommonUkid is
 * called.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

public class UpdateAddressBean implements Serializable {

    private long addressCommonUkid;

    public long getAddressCommonUkid() {
        return addressCommonUkid;
    }

    public void setAddressCommonUkid(long addressCommonUkid) {
        this.addressCommonUkid = addressCommonUkid;
    }
}
