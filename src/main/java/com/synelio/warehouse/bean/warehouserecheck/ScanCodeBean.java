/*
 * Holds four mutable String values tied to one scanned code (codeDes, containerUkid, handworkQty,
 * recheckCode); nothing is checked or converted, and each is null until set.
 */
package com.synelio.warehouse.bean.warehouserecheck;

public class ScanCodeBean {

    private String codeDes;
    private String containerUkid;
    /**
     * handworkQty is text, so a caller needing a number must parse it and handle null or
     * non-numeric input itself.
     */
    private String handworkQty;
    private String recheckCode;

    public String getCodeDes() {
        return codeDes;
    }

    public void setCodeDes(String codeDes) {
        this.codeDes = codeDes;
    }

    public String getContainerUkid() {
        return containerUkid;
    }

    public void setContainerUkid(String containerUkid) {
        this.containerUkid = containerUkid;
    }

    public String getHandworkQty() {
        return handworkQty;
    }

    public void setHandworkQty(String handworkQty) {
        this.handworkQty = handworkQty;
    }

    public String getRecheckCode() {
        return recheckCode;
    }

    public void setRecheckCode(String recheckCode) {
        this.recheckCode = recheckCode;
    }
}
