/*
 * Wraps a list of delivery addresses in an outer object, each address carried as text fields with
 * no parsing or validation. Both classes are Serializable, so the list stored in list must be a
 * serializable implementation for Java serialization of the whole object to succeed.
 */
package com.synelio.common.bean.address;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's delivery addresses.
 */
public class AddressSelectionBean implements Serializable {
    /**
     * Stays null until setList is called, so callers must check for null before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One delivery address.
     */
    public static class ListBean implements Serializable {
        private String addressCommonUkid;
        private String receiveName;
        private String mobilePhone;
        private String address;

        public String getAddressCommonUkid() {
            return addressCommonUkid;
        }

        public void setAddressCommonUkid(String addressCommonUkid) {
            this.addressCommonUkid = addressCommonUkid;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
