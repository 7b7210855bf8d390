/*
 * Pairs a bar code with a network item ukid as two Strings behind plain accessors, with no check
 * that either is set or that the two belong together.
 */
package com.synelio.warehouse.bean.door_device;

import java.io.Serializable;

/**
 * Describe: 出入口设备列表
 */

public class DoorDeviceListBean implements Serializable {

    private String barCode;
    private String networkItemUkid;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getNetworkItemUkid() {
        return networkItemUkid;
    }

    public void setNetworkItemUkid(String networkItemUkid) {
        this.networkItemUkid = networkItemUkid;
    }
}
