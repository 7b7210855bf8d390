/*
 * Holds a supplier name and logo together with an address, its addressCommonUkid, a receiver name
 * and a mobile phone number, all as strings in a Serializable bean.
 */
package com.synelio.contract.bean.place;

import java.io.Serializable;

public class SingleConfirmOrderBean implements Serializable {

    /**
     * Getters return fields unchanged and no setter checks its input, so an unset or malformed
     * phone number or address passes through as is; format checks are left to callers.
     */
    private String supplierLogo;
    private String address;
    private String addressCommonUkid;
    private String supplierName;
    private String mobilePhone;
    private String receiveName;

    public String getSupplierLogo() {
        return supplierLogo;
    }

    public void setSupplierLogo(String supplierLogo) {
        this.supplierLogo = supplierLogo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressCommonUkid() {
        return addressCommonUkid;
    }

    public void setAddressCommonUkid(String addressCommonUkid) {
        this.addressCommonUkid = addressCommonUkid;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }
}
