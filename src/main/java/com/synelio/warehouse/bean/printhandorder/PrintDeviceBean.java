/*
 * Holds one printer's id, name and identify code as strings, each null until set; it has the same
 * three fields as PrinterBean in print_shippinglist but no check flag.
 */
package com.synelio.warehouse.bean.printhandorder;

import java.io.Serializable;

/**
 * One printer for handover sheets (handover.getPrintList).
 */
public class PrintDeviceBean implements Serializable {
    /**
     * The id is stored as given; nothing here checks that it is non-empty.
     */
    private String printDeviceUkid;
    private String name;
    private String identifyCode;

    public String getPrintDeviceUkid() {
        return printDeviceUkid;
    }

    public void setPrintDeviceUkid(String printDeviceUkid) {
        this.printDeviceUkid = printDeviceUkid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }
}
