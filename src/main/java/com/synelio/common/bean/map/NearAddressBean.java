/*
 * Holds one picked map location as region names, a street address, a formatted line and two double
 * coordinates, each set independently, with nothing keeping the formatted text in step with the
 * parts.
 */
package com.synelio.common.bean.map;

import java.io.Serializable;

/**
 * A picked map address: region names, street address, formatted text and coordinates.
 */
public class NearAddressBean implements Serializable {
    private String province;
    private String city;
    private String county;
    private String address;
    private String formatAddress;
    /**
     * Defaults to 0.0, as does yOffset, so an unset coordinate can't be told apart from a real
     * zero.
     */
    private double xOffset;
    private double yOffset;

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

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    /**
     * The lowercase x after get makes bean-style property lookup report the name xOffset; renaming
     * to getXOffset would make that lookup report XOffset instead.
     */
    public double getxOffset() {
        return xOffset;
    }

    public void setxOffset(double xOffset) {
        this.xOffset = xOffset;
    }

    public double getyOffset() {
        return yOffset;
    }

    public void setyOffset(double yOffset) {
        this.yOffset = yOffset;
    }
}
