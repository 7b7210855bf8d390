/*
 * Holds one supply resource entry: a name, two image URLs and a selection flag that starts false.
 * Each value is read and written through plain accessors without checks. Implementing Serializable
 * lets instances go through Java serialization, which works because every field is a String or a
 * boolean.
 */
package com.synelio.contract.bean;

import android.os.Parcel;

import java.io.Serializable;

/**
 * Function: 供给资源实体类
 */

public class SupplyOfResourcesBean implements Serializable {

    private boolean isSelect;//选择效果
    private String grayUrl;//灰色Url
    private String blueUrl;//蓝色Url
    private String name;//名称

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public SupplyOfResourcesBean() {
    }

    public String getGrayUrl() {
        return grayUrl;
    }

    public void setGrayUrl(String grayUrl) {
        this.grayUrl = grayUrl;
    }

    public String getBlueUrl() {
        return blueUrl;
    }

    public void setBlueUrl(String blueUrl) {
        this.blueUrl = blueUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    protected SupplyOfResourcesBean(Parcel in) {
    }

}
