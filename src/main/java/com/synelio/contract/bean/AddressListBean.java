/*
 * Holds a page of delivery addresses, total and a list of ListBean entries, plus two string fields
 * that screens attach. Getters and setters are plain with no checks, so unset fields read as null,
 * 0 or false. The outer class and ListBean both implement Serializable, so the whole object, list
 * included, can be written as one serialized value.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.List;

/**
 * cmAddress.selectAllAddress 的返回：收货地址列表；demanId、mAddressUkid 为页面附加的参数。
 */
public class AddressListBean implements Serializable {
    /**
     * Set on its own and not derived from list, so it can differ from list.size().
     */
    private int total;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<ListBean> list;
    private String demanId;
    private String mAddressUkid;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getDemanId() {
        return demanId;
    }

    public void setDemanId(String demanId) {
        this.demanId = demanId;
    }

    /**
     * The getter and setter keep the field's m prefix in their names.
     */
    public String getmAddressUkid() {
        return mAddressUkid;
    }

    public void setmAddressUkid(String mAddressUkid) {
        this.mAddressUkid = mAddressUkid;
    }

    /**
     * ListBean must be Serializable too, since serializing the outer object also serializes every
     * element of list and a non-serializable element would make that fail.
     */
    public static class ListBean implements Serializable {
        private String addressCommonUkid;
        private String receiveName;
        private String mobilePhone;
        private String country;
        private String province;
        private String city;
        private String county;
        private String address;
        /**
         * Kept as a String, not a boolean, so checks must compare text.
         */
        private String isDefault;
        /**
         * Unrelated to isDefault in this class; false until set.
         */
        private boolean selected;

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

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
