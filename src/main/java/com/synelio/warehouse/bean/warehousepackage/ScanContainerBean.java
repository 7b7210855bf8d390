/*
 * Describes a scanned container by its code, its URL and its total surplus quantity. Both String
 * getters turn null into an empty string, while totalSurplusQty is a primitive long that reads as
 * 0 when unset, the same as a real zero.
 */
package com.synelio.warehouse.bean.warehousepackage;

import java.io.Serializable;

public class ScanContainerBean implements Serializable {

    private String containerCode;
    private String containerUrl;
    private long totalSurplusQty;

    public String getContainerCode() {
        return containerCode == null ? "" : containerCode;
    }

    public void setContainerCode(String containerCode) {
        this.containerCode = containerCode;
    }

    public String getContainerUrl() {
        return containerUrl == null ? "" : containerUrl;
    }

    public void setContainerUrl(String containerUrl) {
        this.containerUrl = containerUrl;
    }

    public long getTotalSurplusQty() {
        return totalSurplusQty;
    }

    public void setTotalSurplusQty(long totalSurplusQty) {
        this.totalSurplusQty = totalSurplusQty;
    }
}
