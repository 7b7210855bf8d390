/*
 * Serializable event wrapping one refresh string given at construction. It is never checked, so
 * null passes through unchanged.
 */
package com.synelio.contract.event;

import java.io.Serializable;

public class ChooseAddressRefreshEvent implements Serializable {
    private String refresh;

    public ChooseAddressRefreshEvent(String refresh) {
        this.refresh = refresh;
    }

    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }
}
