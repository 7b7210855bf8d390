/*
 * Holds one container URL; its getter turns an unset or null URL into an empty string, so callers
 * never receive null.
 */
package com.synelio.warehouse.bean.warehousepackage;

import java.io.Serializable;

public class PackageErrorContainerBean implements Serializable {

    private String containerUrl;

    public String getContainerUrl() {
        return containerUrl == null ? "" : containerUrl;
    }

    public void setContainerUrl(String containerUrl) {
        this.containerUrl = containerUrl;
    }
}
