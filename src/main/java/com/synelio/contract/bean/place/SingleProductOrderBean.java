/*
 * Holds what an immediate-order screen shows about one supplier and one delivery contact: the
 * supplier name and logo, the recipient name and phone, and the address with its id.
 */
package com.synelio.contract.bean.place;

import java.io.Serializable;

/**
 * 立即下单 实体类
 */
public class SingleProductOrderBean implements Serializable {

    //供应商名称
    private String supplierName;
    //供应商图标
    private String supplierLogo;

    //联系人名字
    private String receiveName;
    //联系人电话
    private String mobilePhone;

    //收货地址
    private String address;

    //地址ukid
    private int addressUkid;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAddressUkid() {
        return addressUkid;
    }

    /**
     * addressUkid is a primitive int, so a bean whose address id was never set reads 0 rather than
     * null, and callers can't tell that from an explicit zero.
     */
    public void setAddressUkid(int addressUkid) {
        this.addressUkid = addressUkid;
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

    public String getSupplierLogo() {
        return supplierLogo;
    }

    public void setSupplierLogo(String supplierLogo) {
        this.supplierLogo = supplierLogo;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
