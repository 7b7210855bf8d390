/*
 * Serializable event carrying an address id, address text, phone and name, all set together by the
 * single constructor and replaceable through setters.
 */
package com.synelio.contract.event;

import java.io.Serializable;

/**
 * 新增/修改地址后带回确认订单页的地址。
 */
public class AddAddressForConfirmEvent implements Serializable {
    private String addressId;
    private String address;
    private String phone;
    private String name;

    /**
     * Argument order is addressId, address, phone, name. All four are strings, so swapping two
     * still compiles and shows only as wrong data.
     */
    public AddAddressForConfirmEvent(String addressId, String address, String phone, String name) {
        this.addressId = addressId;
        this.address = address;
        this.phone = phone;
        this.name = name;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
