/*
 * Carries a list of saved input-code records as one event payload; the list passed to the
 * constructor or setter is kept by reference, so sender and receiver work on the same list object.
 */
package com.synelio.resource_center.eventbus_event.newconversionrelationship;

import com.synelio.resource_center.bean.productiontools.SaveInputCodeBean;

import java.util.List;

/**
 * 删除码
 */

public class DelectCodeEvent {
    private List<SaveInputCodeBean> networkItemList;

    public List<SaveInputCodeBean> getNetworkItemList() {
        return networkItemList;
    }

    public void setNetworkItemList(List<SaveInputCodeBean> networkItemList) {
        this.networkItemList = networkItemList;
    }

    public DelectCodeEvent(List<SaveInputCodeBean> networkItemList) {
        this.networkItemList = networkItemList;
    }
}
