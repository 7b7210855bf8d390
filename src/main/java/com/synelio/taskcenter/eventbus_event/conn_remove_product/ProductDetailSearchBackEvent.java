package com.synelio.taskcenter.eventbus_event.conn_remove_product;

import java.util.ArrayList;

/**
 * Posted when the device code search closes, with the relation ukids ticked so far.
 */
public class ProductDetailSearchBackEvent {
    private ArrayList<String> deviceSelectList;

    public ProductDetailSearchBackEvent(ArrayList<String> deviceSelectList) {
        this.deviceSelectList = deviceSelectList;
    }

    public ArrayList<String> getDeviceSelectList() {
        return deviceSelectList;
    }
}
