/*
 * Plain data holder for a business unit's profile: its name, numeric id, icon, license and mobile
 * phone, plus a location split into province, city, area, street and detailed address, with one
 * latitudeLongitude string. Each setter stores its value as given and each getter returns it
 * unchanged, with no validation or formatting. Unlike BusinessInfo it does not implement
 * Serializable, so it cannot be put into an Intent extra as a Serializable.
 */
package com.synelio.usercenter.bean;

public class BusinessunitInfo {

    private String area;
    private String businessLicense;
    private String businessUnitIcon;
    /**
     * Being a primitive int, this reads as 0 until setBusinessUnitId is called, and there is no
     * null state to mark it missing.
     */
    private int businessUnitId;
    private String businessUnitName;
    private String city;
    private String detailedAddress;
    /**
     * Latitude and longitude are kept together as a single string; nothing in this class splits or
     * parses it.
     */
    private String latitudeLongitude;
    private String mobilePhone;
    private String province;
    private String street;

    public void setArea(String area) {
        this.area = area;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public void setBusinessUnitIcon(String businessUnitIcon) {
        this.businessUnitIcon = businessUnitIcon;
    }

    public void setBusinessUnitId(int businessUnitId) {
        this.businessUnitId = businessUnitId;
    }

    public void setBusinessUnitName(String businessUnitName) {
        this.businessUnitName = businessUnitName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setLatitudeLongitude(String latitudeLongitude) {
        this.latitudeLongitude = latitudeLongitude;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getArea() {
        return area;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getBusinessUnitIcon() {
        return businessUnitIcon;
    }

    public int getBusinessUnitId() {
        return businessUnitId;
    }

    public String getBusinessUnitName() {
        return businessUnitName;
    }

    public String getCity() {
        return city;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    /**
     * Returned exactly as stored, so callers must split the combined coordinates themselves.
     */
    public String getLatitudeLongitude() {
        return latitudeLongitude;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getProvince() {
        return province;
    }

    public String getStreet() {
        return street;
    }
}
