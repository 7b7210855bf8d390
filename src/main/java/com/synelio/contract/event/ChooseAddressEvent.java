/*
 * Holds one AddressListBean list entry given at construction. getAddress returns that same entry,
 * and setAddress replaces it.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.AddressListBean;

public class ChooseAddressEvent {
    private AddressListBean.ListBean address;

    public ChooseAddressEvent(AddressListBean.ListBean address) {
        this.address = address;
    }

    public AddressListBean.ListBean getAddress() {
        return address;
    }

    public void setAddress(AddressListBean.ListBean address) {
        this.address = address;
    }
}
