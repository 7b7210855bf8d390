/*
 * Holds the list of pay platform strings from a response, with plain accessors and no checks.
 */
package com.synelio.financialcenter.bean.bill;

import java.util.List;

public class PayPlatformResponseBean {

    private List<String> payPlatform;

    public List<String> getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(List<String> payPlatform) {
        this.payPlatform = payPlatform;
    }
}
