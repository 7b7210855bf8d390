/*
 * Holds one selectable printer, with its id, name and identify code plus a check flag for the
 * list. The flag starts false and changes only through setCheck; the three strings start null.
 */
package com.synelio.warehouse.bean.print_shippinglist;

import java.io.Serializable;

/**
 * One printer offered for printing (handover.getPrintList), with its check state in the list.
 */
public class PrinterBean implements Serializable {
    private String printDeviceUkid;
    private String name;
    private String identifyCode;
    /**
     * Only the list state lives here; nothing in this class keeps the flag unique across printers.
     */
    private boolean check;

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
