/*
 * Wraps one NearAddressBean in a message object; the constructor and setter store the given
 * reference and the getter returns it unchanged.
 */
package com.synelio.resource_center.eventbus_event;

import com.synelio.common.bean.map.NearAddressBean;

public class AddressEvent {
    private NearAddressBean nearAddressBean;

    public AddressEvent(NearAddressBean nearAddressBean) {
        this.nearAddressBean = nearAddressBean;
    }

    public NearAddressBean getNearAddressBean() {
        return nearAddressBean;
    }

    public void setNearAddressBean(NearAddressBean nearAddressBean) {
        this.nearAddressBean = nearAddressBean;
    }
}
