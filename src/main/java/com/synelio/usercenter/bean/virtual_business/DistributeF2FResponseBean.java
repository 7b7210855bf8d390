/*
 * Pairs a process identifier string with a QR code string; the class only stores and returns them,
 * leaving any rendering of the code to its callers.
 */
package com.synelio.usercenter.bean.virtual_business;

import java.io.Serializable;

public class DistributeF2FResponseBean  implements Serializable {
    private String processUkid;
    private String qrCode;

    public String getProcessUkid() {
        return processUkid;
    }

    public void setProcessUkid(String processUkid) {
        this.processUkid = processUkid;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
