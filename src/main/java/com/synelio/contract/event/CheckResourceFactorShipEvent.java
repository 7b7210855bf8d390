/*
 * Holds a single CustomerAndResBean set by the constructor. setCustomerAndResBean can swap it
 * later, and getCustomerAndResBean returns whatever was last assigned, including null if null was
 * passed.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.CustomerAndResBean;

public class CheckResourceFactorShipEvent {
    private CustomerAndResBean customerAndResBean;

    public CheckResourceFactorShipEvent(CustomerAndResBean customerAndResBean) {
        this.customerAndResBean = customerAndResBean;
    }

    public CustomerAndResBean getCustomerAndResBean() {
        return customerAndResBean;
    }

    public void setCustomerAndResBean(CustomerAndResBean customerAndResBean) {
        this.customerAndResBean = customerAndResBean;
    }
}
