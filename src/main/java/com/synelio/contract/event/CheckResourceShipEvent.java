/*
 * Has the same single-CustomerAndResBean shape as CheckResourceFactorShipEvent but is a separate
 * class, so code matching on the class can tell them apart. The getter returns the stored
 * reference.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.CustomerAndResBean;

public class CheckResourceShipEvent {

    private CustomerAndResBean customerAndResBean;

    public CheckResourceShipEvent(CustomerAndResBean customerAndResBean) {
        this.customerAndResBean = customerAndResBean;
    }

    public CustomerAndResBean getCustomerAndResBean() {
        return customerAndResBean;
    }

    public void setCustomerAndResBean(CustomerAndResBean customerAndResBean) {
        this.customerAndResBean = customerAndResBean;
    }
}
