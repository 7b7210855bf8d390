package com.synelio.common.eventbus_event;

import com.synelio.common.bean.address.AddressSelectionBean;

/**
 * An address was chosen from the address list.
 */
public class AddressSelectionEvent {
    private AddressSelectionBean.ListBean bean;

    public AddressSelectionEvent(AddressSelectionBean.ListBean bean) {
        this.bean = bean;
    }

    public AddressSelectionBean.ListBean getBean() {
        return bean;
    }
}
